/*
 * Declares what a water usage feature card must display: offline and insufficient-data statuses, a
 * standard or unexpected usage figure with a timeframe string resource, an empty state, and the
 * chart pages with the selected timeframe position.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.FeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable

interface WaterUsageFeatureCardView : FeatureCardView {
    fun showOfflineStatusDescription()
    fun showInsufficientDataStatusDescription()
    fun showStandardUsageDescription(usage: Int, @StringRes timeframeDescriptionRes: Int)
    fun showUnexpectedUsageDescription(usage: Int, @StringRes timeframeDescriptionRes: Int)
    fun showNoUsageData()
    fun showUsageCharts(waterUsageData: List<WaterUsageDataPresentable>, selectedTimeframePosition: Int)
}
