/*
 * Fills a water usage card from two lists that the owner assigns: card presentables indexed by
 * adapter position, and usage data for all devices. Only cards whose device is a
 * WaterMeterValvePresentable are filled; other cards are left untouched. The status line is picked
 * by the first state that applies. Charts are then shown from that device's usage entries.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import com.lorvirio.alarmmobile.android.feature.featurecards.presentable.FeatureCardPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageFeatureCardView
import com.lorvirio.alarmmobile.android.moni.R

class WaterUsageFeatureCardAdapterDelegateImpl(
        var featureCardPresentables: List<FeatureCardPresentable> = ArrayList(),
        var waterUsageDataPresentables: List<WaterUsageDataPresentable> = listOf()) :
        WaterUsageFeatureCardAdapterDelegate {

    override fun onBindWaterUsageFeatureCardViewHolder(featureCardView: WaterUsageFeatureCardView, position: Int) {
        // position must be a valid index into featureCardPresentables, or this lookup throws.
        featureCardPresentables[position].devicePresentable.let { devicePresentable ->
            if (devicePresentable is WaterMeterValvePresentable) {

                // Keeps only this device's entries with timeframe 0, 10 or 20, in ascending order;
                // given entries with timeframes 20, 5 and 0, the result is 0 then 20.
                val filteredList = waterUsageDataPresentables
                        .filter { data -> data.deviceId == devicePresentable.id }
                        .filter { data -> listOf(0, 10, 20).contains(data.timeframe) }
                        .sortedBy { data -> data.timeframe }

                featureCardView.setCardTitle(devicePresentable.getDeviceDescription().toString())

                // Malfunction takes precedence over a water meter issue, which takes precedence
                // over insufficient data; the standard usage text is shown only when none of these
                // apply.
                if (devicePresentable.isInMalfunction) {
                    featureCardView.showOfflineStatusDescription()
                } else if (devicePresentable.showWaterMeterIssue) {
                    // Trouble condition types for unexpected low, medium and high flow
                    val description = when (devicePresentable.waterMeterIssueTroubleConditionType) {

                        95 -> {
                            R.string.water_meter_unexpected_low_flow_description
                        }

                        96 -> {
                            R.string.water_meter_unexpected_medium_flow_description
                        }

                        97 -> {
                            R.string.water_meter_unexpected_high_flow_description
                        }

                        else -> {
                            R.string.water_water_meter_unexpected_usage_description
                        }
                    }
                    featureCardView.showUnexpectedUsageDescription(description, devicePresentable.waterMeterStatusColor)
                } else if (devicePresentable.showInsufficientDataStatus) {
                    featureCardView.showInsufficientDataStatusDescription()
                } else {
                    featureCardView.showStandardUsageDescription(devicePresentable.waterUsageShortDescriptionResId, devicePresentable.waterMeterStatusColor)
                }

                // Charts are shown if at least one kept entry has data, even when the others are
                // empty.
                if (filteredList.any { data -> data.hasData }) {
                    // For sorted timeframes 0, 10, 20 the start index is 1; if no entry has
                    // timeframe 10, -1 is passed on.
                    val startIndex = filteredList.indexOfFirst { it.timeframe == 10 }
                    featureCardView.showUsageCharts(filteredList, startIndex)
                } else {
                    featureCardView.showNoUsageData()
                }
            }
        }
    }
}
