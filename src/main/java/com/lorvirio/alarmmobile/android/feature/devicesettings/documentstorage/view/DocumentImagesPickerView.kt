/*
 * Defines the calls the presenter makes to drive the picker screen: showing the device and
 * selected image lists, checking and requesting storage and camera permissions, opening settings
 * or the camera, and handing back the final selection.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPickerPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface DocumentImagesPickerView : AlarmView<DocumentImagesPickerPresenter> {

    fun setImages(localImages: List<DocumentStorageImageFile>, selectedImages: List<DocumentStorageImageFile>)

    fun hasExternalStoragePermission(): Boolean

    fun showExternalStoragePermissionPrompt()

    fun hideExternalStoragePermissionPrompt()

    fun requestExternalStoragePermission()

    /**
     * The fragment reloads local images when this is called.
     */
    fun onExternalStoragePermissionGranted()

    fun requestCameraPermission()

    fun showPermissionSettingsDialog(messageId: Int)

    fun launchSettings()

    fun launchCamera()

    fun saveSelectedImages(selectedImages: List<DocumentStorageImageFile>)
}
