/*
 * Moshi bodies for the GetFaceInfo camera event image command. The request names an event by its
 * session id and event id, and the answer lists face names.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class GetFaceInfoTrait {
    /**
     * The command string has a default, so callers only supply the two ids.
     */
    @JsonClass(generateAdapter = true)
    data class GetFaceInfoRequest(
        val params: Params,
        val command: String = "sdm.devices.commands.CameraEventImage.GetFaceInfo"
    ) {
        @JsonClass(generateAdapter = true)
        data class Params(
            val eventSessionId: String,
            val eventId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class GetFaceInfoResponse(
        val results: Results
    ) {
        /**
         * No face names (absent or null) means no known face was seen.
         */
        @JsonClass(generateAdapter = true)
        data class Results(
            val faceNames: List<String>?
        )
    }
}
