/*
 * Turns a list of photo Uris into DocumentPhotoFile objects with their bytes, doing the work when
 * the object is built.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util.DocumentStorageCachingUtil

data class UploadDocumentSettingsPhotosRequestData(private val documentPhotoUriFiles: ArrayList<DocumentPhotoUriFile>,
                                                   private val context: Context)
{
    private val documentCachingUtil: DocumentStorageCachingUtil = DocumentStorageCachingUtil(context);
    /**
     * This runs during construction, after documentCachingUtil is set. Any copy() runs it again
     * with a new caching util.
     */
    val documentPhotoFiles: ArrayList<DocumentPhotoFile> = documentCachingUtil.getCachedImagesWithBytes(documentPhotoUriFiles);
}
