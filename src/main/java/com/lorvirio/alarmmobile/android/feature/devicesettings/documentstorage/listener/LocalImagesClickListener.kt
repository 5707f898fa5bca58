/*
 * Receives a click on one image in the device's local image list.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

interface LocalImagesClickListener {
	fun onLocalImageClicked(image: DocumentStorageImageFile)
}
