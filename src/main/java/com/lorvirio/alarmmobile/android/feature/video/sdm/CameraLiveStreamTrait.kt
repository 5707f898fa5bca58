/*
 * Moshi JSON bodies for the Smart Device Management camera live stream commands. A stream starts
 * with GenerateWebRTCStream, which sends the local SDP offer and gets back the answer SDP, a media
 * session id and an expiry. ExtendWebRTCStream and StopWebRTCStream then refer to the stream by
 * that media session id, and the extend answer carries the new expiry. StartStopTalkBack has no
 * default command, so the caller gives the command.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

/**
 * Commands of the camera live stream traits (WebRTC streams and talkback) and their answers.
 */
class CameraLiveStreamTrait {
    /**
     * command has a default value, so callers only give params; the generated adapter writes both
     * into the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class GenerateWebRTCStream(
        val params: RequestParams,
        val command: String = "sdm.devices.commands.CameraLiveStream.GenerateWebRtcStream"
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val offerSdp: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class GenerateWebRTCStreamResponse(
        val results: Results
    ) {
        /**
         * expiresAt is kept as the raw string from the answer; nothing here parses it.
         */
        @JsonClass(generateAdapter = true)
        data class Results(
            val answerSdp: String,
            val mediaSessionId: String,
            val expiresAt: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class ExtendWebRTCStream(
        val params: RequestParams,
        val command: String = "sdm.devices.commands.CameraLiveStream.ExtendWebRtcStream"
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val mediaSessionId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class ExtendWebRTCStreamResponse(
        val results: Results
    ) {
        @JsonClass(generateAdapter = true)
        data class Results(
            val expiresAt: String,
            val mediaSessionId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class StopWebRTCStream(
        val params: RequestParams,
        val command: String = "sdm.devices.commands.CameraLiveStream.StopWebRtcStream"
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val mediaSessionId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class StartStopTalkBack(
        val params: RequestParams,
        val command: String
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val mediaSessionId: String
        )
    }
}
