/*
 * Declares what the bypass sensors presenter can ask of its screen: which menu action to show,
 * enabling or disabling the bypass action, which instruction text to display, filling the sensor
 * list and confirming a sent command.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface BypassSensorsView : AlarmView<BypassSensorsPresenter> {
    fun showArmInMenu()
    fun showBypassCheckInMenu()
    fun enableBypassCheckInMenu()
    fun disableBypassCheckInMenu()
    fun showCommandSentAndCloseFragment()
    /**
     * Sensor rows and arming state items arrive together in one call.
     */
    fun setSensorsUI(sensorStatusItems: List<SensorStatusPresentable>, armingStateItems: List<ArmingStateItem>)
    fun showBypassInstructionsText()
    fun showArmAwayInstructionsText()
    fun showArmStayInstructionsText()
}
