/*
 * Builds the authenticated call that deletes one stored document setting: the constructor attaches
 * the document id as post data, getAction names the server action, and doParseXml reads the XML
 * reply into a DeleteDocumentSettingResponse.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.DeleteDocumentSettingResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteDocumentSettingResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class DeleteDocumentSettingRequest(versionId: Int, documentId: Long) :
	BaseTokenRequest<DeleteDocumentSettingResponse>(versionId) {
	
	init {
		// The Long id is sent as its decimal text, so 9000000001 becomes "9000000001".
		setPostData("DocumentId", documentId.toString())
	}
	
	override fun getAction(): String = "DeleteDocumentSetting"
	
	override fun doParseXml(parser: XmlPullParser): DeleteDocumentSettingResponse =
		DeleteDocumentSettingResponseParser().parse(parser) as DeleteDocumentSettingResponse
	
}
