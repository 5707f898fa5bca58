/*
 * Adds WebRTC-specific calls to a persistent stream player by forwarding each one to the inherited
 * mStreamSource when that source is a WebRTCStreamSource. Each method checks the type first and
 * then casts explicitly. A source of any other type makes the call throw a plain Exception that
 * names the method.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamSource

import org.webrtc.SessionDescription
import org.webrtc.VideoSink

class PersistentWebRTCStreamPlayer : PersistentStreamPlayer(), WebRTCStreamSource {

    override fun setSDPAnswer(answer: SessionDescription) {

        // The source must already be a WebRTCStreamSource when this runs; an SDP answer for any
        // other source ends in the exception below rather than being ignored.
        if (mStreamSource is WebRTCStreamSource) {
            (mStreamSource as WebRTCStreamSource).setSDPAnswer(answer)
        } else {
            throw Exception("mStreamSource is not an instance of WebRTCStreamSource - setSDPAnswer")
        }
    }

    override fun setWebRTCStreamListener(webRTCStreamListener: WebRTCStreamListener) {
        if (mStreamSource is WebRTCStreamSource) {
            (mStreamSource as WebRTCStreamSource).setWebRTCStreamListener(webRTCStreamListener)
        } else {
            throw Exception("mStreamSource is not an instance of WebRTCStreamSource - setWebRTCStreamListener")
        }
    }

    /**
     * A null sink is forwarded unchanged, so the source decides what a missing sink means.
     */
    override fun setVideoSink(sink: VideoSink?) {
        if (mStreamSource is WebRTCStreamSource) {
            (mStreamSource as WebRTCStreamSource).setVideoSink(sink)
        } else {
            throw Exception("mStreamSource is not an instance of WebRTCStreamSource - setVideoSink")
        }
    }
}
