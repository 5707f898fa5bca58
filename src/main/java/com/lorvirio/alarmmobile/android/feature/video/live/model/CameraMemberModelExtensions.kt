/*
 * Picks the command names for generating, stopping and extending a WebRTC live stream. Cameras
 * with two-way audio or full duplex get the talkback variants and others the plain live stream
 * ones; all three getters use the same test, so one camera always gets its start, extend and stop
 * commands from one family.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

val CameraMemberModel.supportsTalkback: Boolean
    get() = this.supportsTwoWayAudio() || this.supportsFullDuplex()

val CameraMemberModel.generateWebRTCStreamCommand: String
    get() {
        return when {
            this.supportsTalkback -> "sdm.devices.commands.CameraLiveStreamWithTalkBack.GenerateWebRtcStream"
            else -> "sdm.devices.commands.CameraLiveStream.GenerateWebRtcStream"
        }
    }

val CameraMemberModel.stopWebRTCStreamCommand: String
    get() {
        return when {
            this.supportsTalkback -> "sdm.devices.commands.CameraLiveStreamWithTalkBack.StopWebRtcStream"
            else -> "sdm.devices.commands.CameraLiveStream.StopWebRtcStream"
        }
    }

val CameraMemberModel.extendWebRTCStreamCommand: String
    get() {
        return when {
            this.supportsTalkback -> "sdm.devices.commands.CameraLiveStreamWithTalkBack.ExtendWebRtcStream"
            else -> "sdm.devices.commands.CameraLiveStream.ExtendWebRtcStream"
        }
    }
