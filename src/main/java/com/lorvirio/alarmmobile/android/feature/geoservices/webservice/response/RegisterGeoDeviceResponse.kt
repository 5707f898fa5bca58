/*
 * Response mapped from the JSON keys GeoFencePassword and GeoFenceId, with an empty password and
 * an ID of -1 by default.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterGeoDeviceResponse : BaseResponse() {

    @Json(name = "GeoFencePassword")
    var geoDevicePassword = ""

    @Json(name = "GeoFenceId")
    var geoFenceId: Long = -1

}
