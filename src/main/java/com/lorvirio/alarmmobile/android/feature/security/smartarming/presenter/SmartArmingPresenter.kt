/*
 * Defines the events the smart arming screen reports to its presenter: toggling or opening the
 * wake-up and goodnight rules, and the view finishing its load.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface SmartArmingPresenter : AlarmPresenter<SmartArmingView, SmartArmingClient> {
    fun onWakeUpToggleButtonClicked(isEnabled: Boolean)
    fun onGoodnightToggleButtonClicked(isEnabled: Boolean)
    fun onWakeUpRuleClicked()
    fun onGoodnightRuleClicked()
    fun onViewLoaded()
}
