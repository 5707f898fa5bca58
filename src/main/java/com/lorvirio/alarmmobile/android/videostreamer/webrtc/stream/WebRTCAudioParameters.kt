/*
 * Holds the per-stream audio capability flags and initial downstream mute state.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

data class WebRTCAudioParameters(
    val supportsDownstreamAudio: Boolean,
    val supportsUpstreamAudio: Boolean,
    val supportsFullDuplex: Boolean,
    val isDownstreamAudioMutedOnStart: Boolean,
)
