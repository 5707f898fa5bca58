/*
 * An image picked from device storage or the camera; isSelected is mutable, and camera captures
 * rely on the id and date defaults.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model

import android.net.Uri

data class DocumentStorageImageFile(
	val id: Long = -1L,
	val uri: Uri,
	var isSelected: Boolean = false,
	val fileExtension: String,
	val originalFileSize: Int,
	val originalFileName: String,
	val dateAdded: Int = 0,
)
