/*
 * Receives the local SDP offer that WebRTCStream forwards from its client.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import org.webrtc.SessionDescription

interface WebRTCStreamListener {
    fun onSDPOffer(sdpOffer: SessionDescription)
}
