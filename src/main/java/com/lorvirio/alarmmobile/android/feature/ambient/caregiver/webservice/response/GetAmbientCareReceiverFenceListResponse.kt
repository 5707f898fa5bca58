package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [BaseResponse] for the ambient fences list API
 */
@JsonClass(generateAdapter = true)
open class GetAmbientCareReceiverFenceListResponse : BaseResponse() {

    /**
     * Care receiver id
     */
    var careReceiverId: Int = -1

    /// List of ambient fences
    @Json(name = "fences")
    var fences = listOf<AmbientFenceInfo>()
}
