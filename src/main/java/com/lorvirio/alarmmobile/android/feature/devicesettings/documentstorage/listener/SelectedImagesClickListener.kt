package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

interface SelectedImagesClickListener {
    /**
     * Called when one of the images already picked is tapped.
     */
    fun onSelectedImageClick(image: DocumentStorageImageFile)
}
