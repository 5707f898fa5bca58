/*
 * Receives WebRTC peer connection callbacks and mostly just logs them when debug logging is on.
 * Only two callbacks act. A remote stream arriving through onAddStream is passed to the listener
 * as the start of streaming. A connection that reaches DISCONNECTED is reported to the client,
 * whose disconnected() forwards it to the listener as streamDidDisconnect. The observer keeps no
 * state of its own beyond those two references.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

class CustomPeerConnectionObserver(
    private val listener: PeerConnectionListener,
    private val peerConnectionClient: PeerConnectionClient
) : PeerConnection.Observer {
    /**
     * Local candidates are only logged and are not forwarded to the listener or the client.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onIceCandidate - iceCandidate: $iceCandidate")
        }
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onDataChannel")
        }
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onIceConnectionReceivingChange $receiving")
        }
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onIceConnectionChange - state: $state")
        }
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onIceGatheringChange $iceGatheringState")
        }
    }

    /**
     * Each remote stream added here is handed to the listener as the start of streaming.
     * onAddTrack and onTrack, which also fire for incoming media, only log.
     */
    override fun onAddStream(mediaStream: MediaStream) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onAddStream called")
        }
        listener.streamDidStartStreaming(mediaStream)
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onSignalingChange $signalingState")
        }
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onIceCandidatesRemoved")
        }
    }

    /**
     * Stream removal is only logged, so the listener hears of an ending stream only through the
     * DISCONNECTED path below or through the client's stop.
     */
    override fun onRemoveStream(mediaStream: MediaStream) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onRemoveStream called")
        }
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        super.onConnectionChange(newState)

        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onConnectionChange called, new state: $newState")
        }

        // Only DISCONNECTED is reported. FAILED, CLOSED and the other states are logged and
        // otherwise ignored, so the client's resources stay in place until someone calls stop.
        if(newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
            peerConnectionClient.disconnected()
        }
    }

    override fun onRenegotiationNeeded() {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onRenegotiationNeeded called")
        }
    }

    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onAddTrack called")
        }
    }

    /**
     * The event here is never read, and neither are the nullable state and transceiver in the next
     * two callbacks; only a fixed message is logged.
     */
    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onSelectedCandidatePairChanged called")
        }
    }

    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onStandardizedIceConnectionChange called")
        }
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("onTrack called")
        }
    }
}
