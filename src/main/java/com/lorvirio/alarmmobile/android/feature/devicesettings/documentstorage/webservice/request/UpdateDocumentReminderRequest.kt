/*
 * Builds the authenticated call that changes the reminder of one stored document on a device,
 * sending the device, the document, an optional document type and the postpone reminder preset,
 * and reading the reply as a GetBaseDeviceSettingsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.UpdateDocumentReminderResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class UpdateDocumentReminderRequest(
	versionId: Int,
	deviceId: Int,
	documentId: Long,
	documentType: Int,
	reminderPresetId: Int
) : BaseTokenRequest<GetBaseDeviceSettingsListResponse>(versionId) {
	init {
		setIntPostData("DeviceId", deviceId)
		setPostData("DocumentId", documentId.toString())
		// -1 means no document type is sent
		if (documentType != -1) {
			setIntPostData("DocumentType", documentType)
		}
		// The preset id is sent on every call, whatever its value.
		setIntPostData("PostponeReminderPresetId", reminderPresetId)
	}
	
	override fun getAction(): String = "UpdateDocumentReminder"
	
	override fun doParseXml(parser: XmlPullParser): GetBaseDeviceSettingsListResponse =
		UpdateDocumentReminderResponseParser().parse(parser) as GetBaseDeviceSettingsListResponse
	
}
