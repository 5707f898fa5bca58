/*
 * Moshi-mapped response whose only own property is the affectedFences count, which stays 0 when
 * the key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetAmbientCareReceiverDeviceFenceLinksResponse : BaseResponse() {
    @Json(name = "affectedFences")
    var affectedFences: Int = 0
}
