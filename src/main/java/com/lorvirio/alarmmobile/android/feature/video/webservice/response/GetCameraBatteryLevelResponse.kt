/*
 * Moshi-mapped camera response that adds an Int read from the "BatteryLevel" key; it defaults to
 * -1 when the key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCameraBatteryLevelResponse(
        @Json(name = "BatteryLevel") val batteryLevel: Int = -1
) : BaseCameraResponse()
