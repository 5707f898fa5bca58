/*
 * Moshi model of the ONVIF installation info reply: whether at least one Svr supports ONVIF, plus
 * a best-practices URL, extending BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetONVIFInstallationInfoResponse(
    @Json(name = "HasAtLeastOneSvrSupportingONVIF")
    val hasAtLeastOneSvrSupportingONVIF: Boolean,

    @Json(name = "BestPracticesUrl")
    val bestPracticesUrl: String
) : BaseResponse()
