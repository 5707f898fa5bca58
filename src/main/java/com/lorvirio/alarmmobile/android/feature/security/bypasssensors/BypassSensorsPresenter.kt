package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Tapping a sensor row toggles it for bypass; the menu button arms or bypasses.
 */
interface BypassSensorsPresenter : AlarmPresenter<BypassSensorsView, BypassSensorsClient>,
    OnRecyclerViewClickListener<SensorStatusPresentable> {
    fun bypassButtonClicked()
    fun armButtonClicked()
    fun onCreateOptionsMenu()
}
