package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

import org.webrtc.SessionDescription
import org.webrtc.VideoSink

/**
 * Additional stream source behavior needed for WebRTC.
 */
interface WebRTCStreamSource : StreamSource {
    /**
     * Set the listener notified of WebRTC specific changes.
     */
    fun setWebRTCStreamListener(listener: WebRTCStreamListener)

    /**
     * Set the video sink that receives the video frames.
     */
    fun setVideoSink(videoSink: VideoSink?)

    /**
     * Set the SDP answer received from signaling.
     */
    fun setSDPAnswer(sdpAnswer: SessionDescription)
}
