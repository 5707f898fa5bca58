package com.lorvirio.alarmmobile.android.videostreamer.webrtc.util

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * Stays bound to the remote video track and hands each frame to the current target, which can
 * be swapped or removed while the track keeps running. Frames without a target are dropped.
 */
class ProxyVideoSink : VideoSink {

    @Volatile
    private var targetVideoSink: VideoSink? = null

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        targetVideoSink?.onFrame(frame)
    }

    @Synchronized
    fun setTargetVideoSink(videoSink: VideoSink?) {
        targetVideoSink = videoSink
    }

    @Synchronized
    fun unbindTargetVideoSink() {
        targetVideoSink = null
    }
}
