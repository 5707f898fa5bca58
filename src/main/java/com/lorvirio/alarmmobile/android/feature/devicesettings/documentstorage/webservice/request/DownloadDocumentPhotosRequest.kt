/*
 * Builds the authenticated call that fetches several document photos in one request, sending all
 * requested photo ids together and reading the XML reply into a DownloadDocumentPhotosResponse
 * through its parser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.DownloadDocumentPhotosResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.util.ArrayList

import org.xmlpull.v1.XmlPullParser

class DownloadDocumentPhotosRequest(versionId: Int, imageIds: ArrayList<Long>) :
	BaseTokenRequest<DownloadDocumentPhotosResponse>(versionId) {
	
	init {
		// Ids are joined with semicolons in list order, so [12, 34, 56] is sent as "12;34;56", and
		// duplicates are kept.
		setPostData("DocumentPhotoIds", imageIds.joinToString(";"))
	}
	
	override fun getAction(): String = "DownloadDocumentPhotos"
	
	override fun doParseXml(parser: XmlPullParser): DownloadDocumentPhotosResponse =
		DownloadDocumentPhotosResponseParser().parse(parser) as DownloadDocumentPhotosResponse
}
