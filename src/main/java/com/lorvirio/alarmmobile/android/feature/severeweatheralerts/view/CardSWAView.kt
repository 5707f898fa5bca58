/*
 * Declares what the card presenter can drive on the severe weather card: warning and status text,
 * icons, status-bar clickability, a delayed hide, and three confirmation dialogs whose answers
 * return through the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardSWAView : AlarmView<CardSWAPresenter> {
    fun updateWarningText(warningText: String)
    fun updateStatusBarText(text: String)
    fun toggleSilenceIcon(visible: Boolean)
    fun toggleMuteIcon(visible: Boolean)
    fun toggleClickableStatusBar(clickable: Boolean)
    fun handleCardExpirationDate(expirationDate: Long)
    fun showSilenceConfirmationDialog()
    fun showPauseConfirmationDialog()
    fun showEnableAlertsConfirmationDialog()
}
