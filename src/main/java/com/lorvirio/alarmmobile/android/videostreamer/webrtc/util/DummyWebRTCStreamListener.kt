/*
 * Listener whose SDP offer callback ignores the offer, usable wherever a WebRTCStreamListener is
 * required but nothing should happen.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.util

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener

import org.webrtc.SessionDescription

/**
 * A no-op [WebRTCStreamListener].
 */
internal class DummyWebRTCStreamListener : WebRTCStreamListener {
    override fun onSDPOffer(offer: SessionDescription) { }
}
