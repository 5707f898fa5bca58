/*
 * Reports the image files a user selected, together with the id of their setting.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

interface ImageSelectionCompletedCallback {
	fun onPhotoSettingImagesSelected(
		imagesSelected: List<DocumentStorageImageFile>,
		settingId: String,
	)
}
