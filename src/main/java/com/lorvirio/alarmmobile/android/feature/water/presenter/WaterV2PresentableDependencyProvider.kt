/*
 * Holds the presentable lists that water screen code fills in: feature cards, usage data, meter
 * valves, water sensors and sump pumps. Sensors and sump pumps share one presentable type.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.featurecards.presentable.FeatureCardPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable

/**
 * The card list is a fixed mutable list that gets filled in place, while the other four lists are
 * replaced whole. A data class copy() hands back the same card list instance.
 */
data class WaterV2PresentableDependencyProvider(
    val featureCardPresentables: MutableList<FeatureCardPresentable> = ArrayList(),
    var waterUsageDataPresentables: List<WaterUsageDataPresentable> = emptyList(),
    var waterMeterValvePresentables: List<WaterMeterValvePresentable> = emptyList(),
    var waterSensorPresentables: List<WaterStatusDevicePresentable> = emptyList(),
    var sumpPumpPresentables: List<WaterStatusDevicePresentable> = emptyList()
)
