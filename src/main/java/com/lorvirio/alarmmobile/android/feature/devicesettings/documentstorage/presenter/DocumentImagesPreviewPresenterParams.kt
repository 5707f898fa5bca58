/*
 * Starting state for the preview presenter. The defaults give no images, the first index selected
 * and view-only mode. The presenter keeps this list instance and changes it.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile

import java.util.ArrayList

data class DocumentImagesPreviewPresenterParams(
    val photoSettingId: String = "",
    val photoSettingImages: ArrayList<DocumentPhotoUriFile> = arrayListOf(),
    val currentlySelectedImageIndex: Int = 0,
    val isEditMode: Boolean = false
)
