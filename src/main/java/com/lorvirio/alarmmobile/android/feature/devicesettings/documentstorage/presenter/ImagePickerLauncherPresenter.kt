package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

/**
 * Permission handling for opening the image picker from a preview screen.
 */
interface ImagePickerLauncherPresenter {

    /**
     * Check for storage and camera permissions for image picker and act on the result
     */
    fun onImagePickerRequestPermissionsResult()

    /**
     * The presenter shown opens the system settings screen for this app.
     */
    fun onLaunchAppSettingsClicked()
}
