/*
 * Holds the photo files returned for a document photo download, with value equality based only on
 * that list.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.util.ArrayList

class DownloadDocumentPhotosResponse(var documentPhotoFiles: ArrayList<DocumentPhotoFile> = ArrayList()) :
	BaseResponse() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DownloadDocumentPhotosResponse) return false
		
		// Lists compare element by element in order, so two responses are equal only when they
		// hold equal files in the same order.
		if (documentPhotoFiles != other.documentPhotoFiles) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		return documentPhotoFiles.hashCode()
	}
	
	override fun toString(): String {
		return "DownloadDocumentPhotosResponse(documentPhotoFiles=$documentPhotoFiles)"
	}
	
	companion object
}
