/*
 * Host callbacks that let image-picking code check and request storage and camera permissions,
 * show a permission settings dialog, open the app settings and open the images picker for a named
 * document's photos.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile

interface ImagePickerLauncher {
    fun hasStoragePermission(): Boolean
    fun hasCameraPermission(): Boolean
    fun requestPermissions(permissions: Array<String>)
    fun showPermissionSettingsDialog(messageResId: Int)
    fun launchSystemAppSettings()
    fun goToDocumentImagesPicker(documentName: String, photos: ArrayList<DocumentPhotoUriFile>)
}
