/*
 * Defines the calls a presenter can make on the severe weather alert screen. It can set the alert
 * text and status line, label the primary and secondary buttons, open one of four confirmation
 * dialogs, and end the loading state.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.SWAPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface SWAView : AlarmView<SWAPresenter> {

    fun updateViews(alertTitle: String, alertDescription: String)
    fun updateStatusText(statusText: String)
    fun hideStatusText()
    fun showPauseAlertsButton(label: String)
    fun showSilenceAlertButton(label: String)
    fun showSilenceFourHoursButton(label: String)
    fun showEnableAlertsPrimaryButton(label: String)
    fun showEnableAlertsSecondaryButton(label: String)
    fun showSilenceConfirmationDialog()
    fun showSilenceFourHoursConfirmationDialog()
    fun showPauseConfirmationDialog()
    fun showEnableAlertsConfirmationDialog()
    fun hideLoading()
}
