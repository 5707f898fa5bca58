/*
 * Builds the authenticated call that lists the document settings available for one device, sending
 * the device id and parsing the XML reply with GetAvailableDocumentsListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.GetAvailableDocumentsListResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetAvailableDocumentSettingsRequest(versionId: Int, deviceId: Int) :
	BaseTokenRequest<GetAvailableDocumentSettingsResponse>(versionId) {
	
	init {
		setPostData("DeviceId", deviceId.toString())
	}
	
	override fun getAction(): String = "GetAvailableDocumentSettings"
	
	override fun doParseXml(parser: XmlPullParser): GetAvailableDocumentSettingsResponse =
		GetAvailableDocumentsListResponseParser().parse(parser) as GetAvailableDocumentSettingsResponse
}
