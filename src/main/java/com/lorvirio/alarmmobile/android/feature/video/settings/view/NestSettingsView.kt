/*
 * Lists what a NestSettingsPresenter can ask of its screen: switching between the signed-in and
 * signed-out account states, showing the loading bar and the settings group, opening dialogs,
 * fragments and external links, and reporting failures.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.view

import com.lorvirio.alarmmobile.android.feature.video.settings.presenter.NestSettingsPresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface NestSettingsView: AlarmView<NestSettingsPresenter> {
    fun launchNotificationSettings()
    fun showSignInViews()
    fun showSignOutViews(email: String)
    fun updateNestSettingsVisibility(visible: Boolean)
    fun showOtherLoginAccessDialog()
    fun showAddGoogleDeviceDialog()
    fun startGoogleSignIn(clientId: String)
    fun showUnlinkGoogleAccountWebview(specificIdToPass: String)
    fun showCameraPermissionsDialog()
    fun showDeviceSettingsDialog()
    fun showSignOutDialog()
    fun startExternalActivity(url: String)
    fun showNestLoadingBar()
    fun hideNestLoadingBar()
    /**
     * Callers may leave out the resource ID to show the generic request-failed text.
     * Implementations inherit that default argument.
     */
    fun showRequestFailedToast(stringResId: Int = R.string.alert_dialog_request_failed)
    fun disableGoogleSignIn()
}
