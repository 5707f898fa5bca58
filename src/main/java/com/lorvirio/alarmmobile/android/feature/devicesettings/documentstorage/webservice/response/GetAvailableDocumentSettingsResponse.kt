/*
 * Gives the available document settings reply its own type while keeping all behaviour of
 * GetBaseDeviceSettingsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

class GetAvailableDocumentSettingsResponse : GetBaseDeviceSettingsListResponse() {
	companion object
}
