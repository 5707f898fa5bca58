package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener

import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * Parameters for connecting to a WebRTC stream.
 *
 * Only [videoSink] may be null.
 */
data class WebRTCStreamParameters(
    val streamListener: StreamListener,
    val webRTCStreamListener: WebRTCStreamListener,
    val pushToTalkListener: PushToTalkListener,
    val videoSink: VideoSink?,
    val eglBase: EglBase,
    val mainThreadHandler: MainThreadHandler,
    val context: Context,
    val audioParameters: WebRTCAudioParameters,
    val identifier: Identifier<*>
)
