/*
 * Response model for the IQ router device-profile list: it adds a DeviceProfiles list, which
 * defaults to an empty ArrayList, to the fields of BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterDeviceProfilesListResponse(
        @Json(name = "DeviceProfiles")
        val wifiDeviceProfiles: List<WifiDeviceProfileItem> = ArrayList())
    : BaseResponse() {
}
