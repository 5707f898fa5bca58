/*
 * Sets up a WebRTC peer connection that offers to receive audio and video, optionally sending
 * microphone audio, and tears it down again. startPeerConnection runs a fixed chain: initialize
 * WebRTC, build the factory, create audio if asked, create the peer connection and data channel,
 * then create an offer and hand it to the listener. The remote answer arrives later through
 * onSDPAnswerReceived. Any null object or SDP failure along the way is reported as
 * streamDidFailToConnect, and stop releases every native object.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory

/**
 * Class for handling WebRTC peer connection.
 */
class PeerConnectionClientImpl(
    private val listener: PeerConnectionListener
) : PeerConnectionClient {
    /**
     * All five are null until startPeerConnection fills them and again after stopInternal. Every
     * use goes through ?., so calls made before start or after stop do nothing.
     */
    private var peerConnectionFactory: PeerConnectionFactory? = null
    private var localAudioTrack: AudioTrack? = null
    private var audioSource: AudioSource? = null
    private var dataChannel: DataChannel? = null
    private var peerConnection: PeerConnection? = null

    companion object {
        private const val DATA_CHANNEL_LABEL = "dataSendChannel"
        private const val AUDIO_TRACK_LABEL = "audioTrack"
        //Field trial enabling the H.264 High profile.
        private const val WEBRTC_H264_HIGH_PROFILE = "WebRTC-H264HighProfile/Enabled/"
    }

    override fun startPeerConnection(context: Context, eglBase: EglBase, audioEnabled: Boolean) {
        createPeerConnectionFactory(context, eglBase, audioEnabled)
    }

    /**
     * PeerConnectionFactory.initialize has to run before the builder creates a factory, which is
     * why it comes first.
     */
    private fun createPeerConnectionFactory(context: Context, eglBase: EglBase, audioEnabled: Boolean) {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context)
                .setFieldTrials(WEBRTC_H264_HIGH_PROFILE)
                .createInitializationOptions()
        )

        val options: PeerConnectionFactory.Options = PeerConnectionFactory.Options()
        // Both codec factories use the shared EGL context. The true flags enable the Intel VP8
        // encoder and H.264 High profile, matching the field trial.
        val encoderFactory: VideoEncoderFactory = DefaultVideoEncoderFactory(
                            eglBase.eglBaseContext, /* enableIntelVp8Encoder */true, /* enableH264HighProfile */true)

        val decoderFactory: VideoDecoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)

        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory();

        if (peerConnectionFactory == null) {
            streamFailedToConnect()
        } else {
            // Audio must be created before createPeerConnection, which adds localAudioTrack only
            // if it already exists. Swapping the order would produce an offer with no microphone
            // track.
            if (audioEnabled) {
                initializeAudio()
            }
            createPeerConnection()
            createOffer()
        }
    }

    private fun initializeAudio() {
        audioSource = peerConnectionFactory?.createAudioSource(MediaConstraints())
        localAudioTrack = peerConnectionFactory?.createAudioTrack(AUDIO_TRACK_LABEL, audioSource)
    }

    private fun createPeerConnection() {
        val iceServers = listOf<PeerConnection.IceServer>()

        val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        }

        peerConnection = peerConnectionFactory?.createPeerConnection(
            rtcConfig,
            CustomPeerConnectionObserver(
                listener = listener,
                peerConnectionClient = this
            ))

        if (peerConnection == null) {
            streamFailedToConnect()
            return
        }

        // The data channel is created before createOffer so that it is part of the offer. A null
        // channel is reported as a failure, but setup carries on.
        dataChannel = peerConnection?.createDataChannel(DATA_CHANNEL_LABEL, DataChannel.Init())
        if (dataChannel == null) {
            streamFailedToConnect()
        }

        localAudioTrack?.let {
            peerConnection?.addTrack(it)
        }
    }

    private fun createOffer() {
        val mediaConstraints = MediaConstraints()
        // Receiving audio and video is requested explicitly because no local video track is ever
        // added.
        mediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))

        peerConnection?.createOffer(object : CustomSDPObserver() {
            // The offer becomes the local description and goes to the listener at once, without
            // waiting for the set. A set failure still reaches streamFailedToConnect through the
            // plain CustomSDPObserver.
            override fun onCreateSuccess(sdp: SessionDescription) {
                super.onCreateSuccess(sdp)
                if (AlarmVideoLogger.isDebug()) {
                    AlarmVideoLogger.d("offerSdp: " + sdp.description)
                }

                peerConnection?.setLocalDescription(CustomSDPObserver(), sdp)
                listener.onSDPOfferCreated(sdp)
            }
        }, mediaConstraints)
    }

    /**
     * streamDidStopSuccessfully is reported after the release even if nothing had been started,
     * because stopInternal simply skips null fields.
     */
    override fun stop() {
        stopInternal()

        listener.streamDidStopSuccessfully()
    }

    /**
     * Only forwards the disconnect; resources stay allocated until stop is called.
     */
    override fun disconnected() {
        listener.streamDidDisconnect()
    }

    private fun stopInternal() {
        localAudioTrack?.let {
            if (it.enabled()) {
                it.setEnabled(false)
            }
        }

        // Objects created from the factory are disposed first and the factory last. The peer
        // connection is closed before it is disposed.
        localAudioTrack?.dispose()
        audioSource?.dispose()
        dataChannel?.dispose()
        peerConnection?.apply {
            close()
            dispose()
        }
        peerConnectionFactory?.dispose()


        // Clearing the fields keeps a second stop from disposing the same objects twice, and it
        // makes later calls no-ops.
        localAudioTrack = null
        audioSource = null
        dataChannel = null
        peerConnection = null
        peerConnectionFactory = null
    }

    private fun streamFailedToConnect() {
        listener.streamDidFailToConnect()
    }

    override fun onSDPAnswerReceived(answer: SessionDescription) {
        // The answer is ignored if no peer connection exists. A rejected answer reports failure
        // through the base observer's onSetFailure.
        peerConnection?.setRemoteDescription(object : CustomSDPObserver() {
            override fun onSetSuccess() {
                super.onSetSuccess()
                if (AlarmVideoLogger.isDebug()) {
                    AlarmVideoLogger.d("Setting remote answer: " + answer.description)
                }
            }
        }, answer)
    }

    override fun muteMicrophone() {
        localAudioTrack?.setEnabled(false)
    }

    override fun unmuteMicrophone() {
        localAudioTrack?.setEnabled(true)
    }

    // Reports any SDP create/set failure as a failed connection.
    open inner class CustomSDPObserver : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) {}

        override fun onSetSuccess() {}

        override fun onCreateFailure(message: String) {
            AlarmVideoLogger.w("Failed to create SDP: $message")
            streamFailedToConnect()
        }

        override fun onSetFailure(message: String) {
            AlarmVideoLogger.w("Failed to set SDP: $message")
            streamFailedToConnect()
        }
    }
}
