package com.lorvirio.alarmmobile.android.feature.video.settings.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.view.NestSettingsView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Presenter for the Nest settings screen, bound to NestSettingsView with AlarmNoClient as its
 * client type. Each method handles one button or layout click, or a returned activity or dialog
 * result identified by its request code.
 */
interface NestSettingsPresenter : AlarmPresenter<NestSettingsView, AlarmNoClient> {
    /**
     * Handles click event on Other Login Access button
     */
    fun otherLoginAccessLayoutClicked()

    /**
     * Handles click event on Add Google Device button
     */
    fun addGoogleDeviceLayoutClicked()

    /**
     * Handles click event on Unlink Google Account button
     */
    fun unlinkGoogleAccountLayoutClicked()


    /**
     * Handles click event on sign out button
     */
    fun signOutButtonClicked()

    /**
     * Handles the click event on the Google Camera Permissions layout
     */
    fun googleCameraPermissionsLayoutClicked()

    /**
     * Handles the click event on the Google Device Settings layout
     */
    fun googleDeviceSettingsLayoutClicked()

    /**
     * Handles the click event on the Device Notifications layout
     */
    fun deviceNotificationsLayoutClicked()

    /**
     * Handles the click event on the Sign In button
     */
    fun signInButtonClicked()

    /**
     * Handles an activity result
     * @param requestCode Activity request code
     */
    fun onActivityResult(requestCode: Int)

    /**
     * Handles dialog finished
     * @param requestCode Dialog request code
     * @param resultCode Dialog result code
     */
    fun onDialogFinished(requestCode: Int, resultCode: Int)
}
