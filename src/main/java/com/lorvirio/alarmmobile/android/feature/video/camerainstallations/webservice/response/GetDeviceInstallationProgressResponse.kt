package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. The JSON key InstallingDevices fills devices.
 */
@JsonClass(generateAdapter = true)
data class GetDeviceInstallationProgressResponse(
        @Json(name = "InstallingDevices") val devices: List<InstallingDevice>
) : BaseResponse()
