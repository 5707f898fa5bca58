/*
 * Declares what a water sensors feature card must support: setting its list items and showing or
 * hiding the sump pump help button.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.FeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem

interface WaterSensorsFeatureCardView : FeatureCardView {
    fun setItems(items: List<WaterDeviceListAdapterItem>?)

    fun showSumpPumpHelpButton()

    fun hideSumpPumpHelpButton()
}
