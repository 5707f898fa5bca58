/*
 * Decides whether the document image picker may open. Holding either the camera or the storage
 * permission is enough. Otherwise the permissions are requested, and once the result comes back,
 * either the picker opens or a dialog points the user to app settings.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import android.Manifest
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.ImagePickerLauncher
import com.lorvirio.alarmmobile.android.moni.R

import java.util.ArrayList

class ImagePickerLauncherPresenterDelegate(private val imagePickerLauncher: ImagePickerLauncher) {

    /**
     * When neither permission is held, camera and external-storage read are requested together in
     * one call.
     */
    fun checkPermissionsAndLaunchImagePicker(photoSettingId: String, photoSettingImages: ArrayList<DocumentPhotoUriFile>) {
        if (imagePickerLauncher.hasCameraPermission() || imagePickerLauncher.hasStoragePermission()) {
            imagePickerLauncher.goToDocumentImagesPicker(photoSettingId, photoSettingImages)
        } else if (!imagePickerLauncher.hasCameraPermission() && !imagePickerLauncher.hasStoragePermission()) {
            imagePickerLauncher.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
        } else if (!imagePickerLauncher.hasCameraPermission()) {
            imagePickerLauncher.requestPermissions(arrayOf(Manifest.permission.CAMERA))
        } else if (!imagePickerLauncher.hasStoragePermission()) {
            imagePickerLauncher.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    /**
     * Rechecks with the same either-permission rule after the request returns. If both are still
     * denied, the settings dialog is shown rather than asking again.
     */
    fun onRequestPermissionsResult(photoSettingId: String, photoSettingImages: ArrayList<DocumentPhotoUriFile>) {
        if (imagePickerLauncher.hasCameraPermission() || imagePickerLauncher.hasStoragePermission()) {
            imagePickerLauncher.goToDocumentImagesPicker(photoSettingId, photoSettingImages)
        } else {
            imagePickerLauncher.showPermissionSettingsDialog(R.string.document_settings_request_storage_camera_permission)
        }
    }
}
