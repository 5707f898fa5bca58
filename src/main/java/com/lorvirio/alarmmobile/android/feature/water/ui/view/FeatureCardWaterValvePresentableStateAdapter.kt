/*
 * Configures a valve page for a feature card. It reuses the general water meter valve state
 * adapter, but shows only the standalone valve view and labels the device with the generic valve
 * string. Every water status, usage, pill and meter issue element is switched off, so the page
 * shows the valve alone.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.moni.R

class FeatureCardWaterValvePresentableStateAdapter(
    deviceView: WaterMeterValvePageView,
    item: WaterMeterValvePresentable
) : WaterMeterValvePresentableStateAdapter(deviceView, item) {
    override val showWaterMeterValveView: Boolean = false

    override fun getDeviceName(): CharSequence {
        return view.context.getString(R.string.valve)
    }

    override val showStandaloneWaterValveView: Boolean = true

    override val showWaterStatus: Boolean = false

    override val showWaterUsageText: Boolean = false

    override val showAverageDailyWaterUsagePill: Boolean = false

    override val showMeterWaterStatus: Boolean = false

    override val showWaterMeterIssueGlyph: Boolean = false

    override val showWaterMeterIssueTimestamp: Boolean = false
}
