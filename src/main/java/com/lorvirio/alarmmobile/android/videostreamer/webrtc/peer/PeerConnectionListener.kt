package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.MediaStream
import org.webrtc.SessionDescription

/**
 * Handles peer connection operations statuses.
 * Used to handle churn in events when specific actions are taken on your [PeerConnectionClient]
 */
interface PeerConnectionListener {
    /**
     * Called when WebRTC offer SDP is created in [PeerConnectionClient.startPeerConnection].
     */
    fun onSDPOfferCreated(sdp: SessionDescription)

    /**
     * Called when WebRTC stream starts streaming.
     */
    fun streamDidStartStreaming(mediaStream: MediaStream)

    /**
     * Called when WebRTC stream stops successfully, after [PeerConnectionClient.stop] is called.
     */
    fun streamDidStopSuccessfully()

    /**
     * Called when WebRTC stream fails to connect.
     */
    fun streamDidFailToConnect()

    /**
     * Called when WebRTC stream disconnects unexpectedly.
     */
    fun streamDidDisconnect()
}
