package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import org.webrtc.EglBase
import org.webrtc.SessionDescription

/**
 * Controls a WebRTC peer connection: starting and stopping it,
 * applying the SDP answer and muting the microphone.
 */
interface PeerConnectionClient {
    fun startPeerConnection(context: Context, eglBase: EglBase, audioEnabled: Boolean)
    fun stop()
    fun onSDPAnswerReceived(answer: SessionDescription)
    fun muteMicrophone()
    fun unmuteMicrophone()
    /**
     * Invoked by CustomPeerConnectionObserver when the connection state becomes DISCONNECTED.
     */
    fun disconnected()
}
