package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [BaseResponse] for setting a care receiver's primary location: the receiver and its fences with
 * the new primary one marked.
 */
@JsonClass(generateAdapter = true)
class SetAmbientCareReceiverPrimaryFenceResponse : BaseResponse() {

    @Json(name = "careReceiverId")
    var careReceiverId: Int = -1

    @Json(name = "fences")
    var fences = listOf<AmbientFenceInfo>()
}
