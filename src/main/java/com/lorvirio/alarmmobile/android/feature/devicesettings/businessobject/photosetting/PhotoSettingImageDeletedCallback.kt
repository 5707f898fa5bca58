package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

/**
 * Told when the user deleted one photo, or all photos, of a photo setting.
 */
interface PhotoSettingImageDeletedCallback {
    fun deleteImage(imageToDelete: DocumentPhotoUriFile)

    fun deleteAllImages()
}
