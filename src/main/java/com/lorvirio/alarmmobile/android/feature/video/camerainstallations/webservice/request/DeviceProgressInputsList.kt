package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of a device installation progress request: every device polled in one go.
 */
@JsonClass(generateAdapter = true)
data class DeviceProgressInputsList(
    @Json(name = "DeviceProgressInputsList")
    val inputList: List<DeviceProgressInput>
)
