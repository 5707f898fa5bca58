/*
 * Declares what a water valve feature card must display: its valve item, a progress indicator, and
 * a removable overlay naming a valve, its state and an integer message.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.FeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable

interface WaterValveFeatureCardView : FeatureCardView {
    fun setItem(item: WaterMeterValvePresentable)

    fun showProgressIndicator()

    fun showOverlay(
            valveName: String,
            valveState: Int,
            message: Int
    )

    fun hideOverlay()
}
