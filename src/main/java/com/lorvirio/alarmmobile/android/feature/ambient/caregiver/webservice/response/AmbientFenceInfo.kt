/*
 * Data class with a Moshi-generated adapter for one fence, mapping the PascalCase JSON keys to
 * mutable properties. Keys missing from the JSON keep the defaults, -1 for numbers and empty
 * strings for text, and FenceCrossingUtc stays an unparsed string.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ambient Fence Info data class
 * {
 *     "FenceId": 1234567890,
 *     "FenceName": "Front door",
 *     "FenceStatus": 2,
 *     "FencePriorityType": 1,
 *     "FenceCrossingUtc", "2021-11-04T16:12",
 *     "IsPrimaryFence": false,
 * }
 */

@JsonClass(generateAdapter = true)
data class AmbientFenceInfo (
    @Json(name = "FenceId") var fenceId: Long = -1,
    @Json(name = "FenceName") var fenceName: String = "",
    @Json(name = "FenceStatus") var fenceStatus: Int = -1,
    @Json(name = "FencePriorityType") var fencePriorityType: Int = -1,
    @Json(name = "FenceCrossingUtc") var fenceCrossingDateTime: String = "",
    @Json(name = "IsPrimaryFence") var isPrimaryFence: Boolean = false
) {
    companion object {

    }
}
