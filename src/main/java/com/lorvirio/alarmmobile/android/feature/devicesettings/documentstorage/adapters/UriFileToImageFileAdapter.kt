/*
 * Converts a document photo URI wrapper into a picker image file, taking the size, name and
 * extension from the file at the URI's path.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import java.io.File

class UriFileToImageFileAdapter(private val uriWrapper: DocumentPhotoUriFile) {

    fun adapt(): DocumentStorageImageFile? {
        // A URI whose path is null yields null instead of an image file.
        val file = uriWrapper.fileUri.path?.let { File(it) }
        return file?.let {
            // Size is in whole megabytes, truncated: 2,500,000 bytes gives 2, and any file under
            // 1,000,000 bytes gives 0.
            DocumentStorageImageFile(
                originalFileSize = (it.length() / mbOperator).toInt(),
                uri = uriWrapper.fileUri,
                originalFileName = it.nameWithoutExtension,
                fileExtension = it.extension
            )
        }
    }

    companion object {
        // Bytes per megabyte
        private const val mbOperator = 1000000
    }

}
