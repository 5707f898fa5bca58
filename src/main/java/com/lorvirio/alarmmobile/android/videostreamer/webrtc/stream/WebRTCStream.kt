/*
 * WebRTCStream adapts a peer connection client to the app's stream interfaces. play() starts the
 * client, the client's SDP offer is passed to the WebRTC listener, and the remote answer is
 * returned through setSDPAnswer. The client's connection callbacks update an atomic streaming flag
 * and notify the stream listener. On failure or disconnect, stop() and the listener call are
 * posted to the main thread handler. Incoming media is wired up on start: the first audio track
 * follows the speaker setting, and the first video track feeds a proxy sink whose target can be
 * swapped. Operations this stream type does not offer throw UnsupportedOperationException.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.view.Surface

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.DummyPushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.DummyStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStream
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStreamDelegate
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.util.DummyWebRTCStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.util.ProxyVideoSink

import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.SessionDescription
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class WebRTCStream(
    private val parameters: WebRTCStreamParameters
) : PeerConnectionListener, WebRTCStreamSource {

    /**
     * Each listener field starts from the parameters. Setters replace it, and
     * unbindListenersHelper swaps it for a dummy so callbacks never need null checks.
     */
    private var streamListener: StreamListener = parameters.streamListener
    private var webRTCStreamListener: WebRTCStreamListener = parameters.webRTCStreamListener
    private var pushToTalkListener: PushToTalkListener = parameters.pushToTalkListener
    private var videoSink: VideoSink? = parameters.videoSink
    private var mainThreadHandler: MainThreadHandler? = parameters.mainThreadHandler

    /**
     * The client is created eagerly with this class as its listener. stop() sets it to null, and
     * the shown code never creates another one, so later play, SDP or microphone calls are skipped
     * by the safe calls.
     */
    private var peerConnectionClient: PeerConnectionClient? = PeerConnectionClientImpl(this)
    /**
     * The video track is always attached to this proxy, never to the caller's sink directly.
     * Retargeting or unbinding therefore never touches the track itself.
     */
    private val proxyVideoSink = ProxyVideoSink().apply {
        setTargetVideoSink(videoSink)
    }
    private var remoteAudio: AudioTrack? = null
    private var videoStream: VideoTrack? = null

    private var isMicrophoneEnabled = false
    private var isSpeakerEnabled = false
    /**
     * This is a latch: setMicrophoneEnabled only ever sets it to true, and nothing shown resets
     * it.
     */
    private var hasFullDuplexStarted = false

    /**
     * These are atomic so that reads and writes made on different threads see the latest value.
     */
    private val isStreaming = AtomicBoolean(false)
    private val isBeingHandedOff = AtomicBoolean(false)

    override fun isStreamingDuringHandoff(): Boolean {
        return isStreaming() && isBeingHandedOff()
    }

    /**
     * The client is told whether upstream audio is supported. While the client is null after
     * stop(), this call does nothing.
     */
    override fun play() {
        peerConnectionClient?.startPeerConnection(
            parameters.context,
            parameters.eglBase,
            supportsUpstreamAudio(),
        )
    }

    /**
     * The video target is unbound first so frames stop reaching it. The remote track is disabled
     * before its reference is dropped. isStreaming is left unchanged here; only the streamDid*
     * callbacks change it.
     */
    override fun stop() {
        proxyVideoSink.unbindTargetVideoSink()
        videoStream = null
        remoteAudio?.let {
            if (it.enabled()) {
                it.setEnabled(false)
            }
        }
        remoteAudio = null
        peerConnectionClient?.stop()
        peerConnectionClient = null
    }

    override fun isStreaming(): Boolean {
        return isStreaming.get()
    }

    override fun getIdentifier(): Identifier<*> {
        return parameters.identifier
    }

    override fun setStreamListener(listener: StreamListener) {
        streamListener = listener
    }

    override fun setMainThreadHandler(mainThreadHandler: MainThreadHandler) {
        this.mainThreadHandler = mainThreadHandler
    }

    override fun setIsBeingHandedOff(handedOff: Boolean) {
        AlarmVideoLogger.d("Is being handed off for Identifier - ${getIdentifier()}")
        isBeingHandedOff.set(handedOff)
    }

    override fun isBeingHandedOff(): Boolean {
        return isBeingHandedOff.get()
    }

    /**
     * Both overloads ignore their arguments and do the same unbinding.
     */
    override fun unbindListeners(streamAdapter: StreamAdapter) {
        this.unbindListenersHelper()
    }

    override fun unbindListeners(streamAdapter: StreamAdapter?, streamListener: StreamListener?) {
        this.unbindListenersHelper()
    }

    /**
     * After this runs, callbacks still fire but reach only dummy listeners. Because
     * mainThreadHandler becomes null, failure and disconnect handling no longer runs stop().
     */
    private fun unbindListenersHelper() {
        streamListener = DummyStreamListener()
        webRTCStreamListener = DummyWebRTCStreamListener()
        pushToTalkListener = DummyPushToTalkListener()
        proxyVideoSink.unbindTargetVideoSink()
        videoSink = null
        mainThreadHandler = null
    }

    /**
     * The flag is cleared right away, on the calling thread. If no handler is set, neither stop()
     * nor the listener call happens.
     */
    override fun streamDidFailToConnect() {
        isStreaming.set(false)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("streamDidFailToConnect for Identifier - ${getIdentifier()}")
        }
        mainThreadHandler?.post {
            stop()
            streamListener.onStreamFailedToConnect(this)
        }
    }

    /**
     * This follows the same pattern as failure, but reports onStreamEnd instead of
     * onStreamFailedToConnect.
     */
    override fun streamDidDisconnect() {
        isStreaming.set(false)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("streamDidDisconnect for Identifier - ${getIdentifier()}")
        }
        mainThreadHandler?.post {
            stop()
            streamListener.onStreamEnd(this)
        }
    }

    /**
     * Unlike failure and disconnect, nothing is posted here and stop() is not called. The listener
     * is notified on the calling thread.
     */
    override fun streamDidStopSuccessfully() {
        isStreaming.set(false)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("streamDidStopSuccessfully for Identifier - ${getIdentifier()}")
        }
        streamListener.onStreamStop(this)
    }

    /**
     * isStreaming becomes true whenever this is called. onStreamStart fires only if a video track
     * is present, so an audio-only stream is marked as streaming without onStreamStart being
     * called.
     */
    override fun streamDidStartStreaming(mediaStream: MediaStream) {
        isStreaming.set(true)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.d("streamDidStartStreaming for Identifier - ${getIdentifier()}")
        }
        if (!mediaStream.audioTracks.isNullOrEmpty()) {
            remoteAudio = mediaStream.audioTracks.first()
            // This applies the initial mute state. For example, if isDownstreamAudioMutedOnStart
            // is true, then setSpeakerEnabled(false) disables the track and the push-to-talk
            // listener is notified.
            setSpeakerEnabled(!parameters.audioParameters.isDownstreamAudioMutedOnStart)
        }
        if (!mediaStream.videoTracks.isNullOrEmpty()) {
            videoStream = mediaStream.videoTracks.first().apply {
                addSink(proxyVideoSink)
            }
            streamListener.onStreamStart(this)
        }
    }

    override fun onSDPOfferCreated(offer: SessionDescription) {
        webRTCStreamListener.onSDPOffer(offer)
    }

    /**
     * The answer is dropped if stop() has already cleared the client.
     */
    override fun setSDPAnswer(answer: SessionDescription) {
        peerConnectionClient?.onSDPAnswerReceived(answer)
    }

    override fun setWebRTCStreamListener(webRTCStreamListener: WebRTCStreamListener) {
        this.webRTCStreamListener = webRTCStreamListener
    }

    /**
     * The field and the proxy target are updated together; a null is passed on to the proxy as is.
     */
    override fun setVideoSink(videoSink: VideoSink?) {
        this.videoSink = videoSink
        this.proxyVideoSink.setTargetVideoSink(videoSink)
    }

    override fun playBack() {
        throw UnsupportedOperationException(
            "playBack is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun record() {
        throw UnsupportedOperationException("record is not supported for Identifier - ${getIdentifier()}")
    }

    override fun pauseAudioPipelines() {
        throw UnsupportedOperationException(
            "pauseAudioPipelines is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun resumeAudioPipelines() {
        throw UnsupportedOperationException(
            "resumeAudioPipelines is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun pause() {
        throw UnsupportedOperationException("pause is not supported for Identifier - ${getIdentifier()}")
    }

    override fun resume() {
        throw UnsupportedOperationException("resume is not supported for Identifier - ${getIdentifier()}")
    }

    override fun setPlaybackRate(speed: Float, seek: Long) {
        throw UnsupportedOperationException(
            "setPlaybackRate is not supported for Identifier - ${getIdentifier()}"
        )
    }

    /**
     * Full duplex is marked as started only the first time the microphone is enabled on a
     * full-duplex stream. For example, enable then disable leaves hasFullDuplexStarted true. The
     * listener is notified even after stop(), when the client is gone.
     */
    override fun setMicrophoneEnabled(enabled: Boolean) {
        if (supportsFullDuplex() && enabled && !hasFullDuplexStarted) {
            hasFullDuplexStarted = true
        }
        isMicrophoneEnabled = enabled
        if (isMicrophoneEnabled) {
            peerConnectionClient?.unmuteMicrophone()
        } else {
            peerConnectionClient?.muteMicrophone()
        }
        pushToTalkListener.onMicrophoneEnabled(enabled)
    }

    override fun setMicrophoneVolume(volume: Float) {
        throw UnsupportedOperationException(
            "setMicrophoneVolume is not supported for Identifier - ${getIdentifier()}"
        )
    }

    /**
     * The state and the listener notification are updated even before a remote track exists.
     * streamDidStartStreaming later overrides that state with the muted-on-start value.
     */
    override fun setSpeakerEnabled(enabled: Boolean) {
        isSpeakerEnabled = enabled
        pushToTalkListener.onSpeakerEnabled(enabled)
        remoteAudio?.setEnabled(enabled)
    }

    override fun isMicrophoneEnabled(): Boolean {
        return isMicrophoneEnabled
    }

    override fun isSpeakerEnabled(): Boolean {
        return isSpeakerEnabled
    }

    override fun hasFullDuplexStarted(): Boolean {
        return hasFullDuplexStarted
    }

    override fun getStreamType(): StreamEndpointEnum {
        return StreamEndpointEnum.WEBRTC
    }

    override fun setOutputSurface(outputSurface: Surface?) {
        throw java.lang.UnsupportedOperationException(
            "setOutputSurface is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun setPushToTalkListener(pushToTalkListener: PushToTalkListener) {
        this.pushToTalkListener = pushToTalkListener
    }

    override fun setStreamAdapter(streamAdapter: StreamAdapter?) {
        throw UnsupportedOperationException(
            "setStreamAdapter is not supported for Identifier - ${getIdentifier()}"
        )
    }

    /**
     * The four support queries below return the audio parameters unchanged.
     */
    override fun supportsDownstreamAudio(): Boolean {
        return parameters.audioParameters.supportsDownstreamAudio
    }

    override fun supportsUpstreamAudio(): Boolean {
        return parameters.audioParameters.supportsUpstreamAudio
    }

    override fun supportsFullDuplex(): Boolean {
        return parameters.audioParameters.supportsFullDuplex
    }

    override fun isDownstreamAudioMutedOnStart(): Boolean {
        return parameters.audioParameters.isDownstreamAudioMutedOnStart
    }

    override fun getVPNForcedDelay(): Int {
        throw UnsupportedOperationException(
            "getVPNForcedDelay is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun endPointToUse(): EndPointUrl {
        throw UnsupportedOperationException(
            "endPointToUse is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun createDirectEndpoint(): StreamProperties {
        throw UnsupportedOperationException(
            "createDirectEndpoint is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun createVPNEndpoint(): StreamProperties {
        throw UnsupportedOperationException(
            "createVPNEndpoint is not supported for Identifier - ${getIdentifier()}"
        )
    }

    override fun toVideoStreamerStream(delegate: VideoStreamerStreamDelegate): VideoStreamerStream {
        throw UnsupportedOperationException(
            "toVideoStreamerStream is not supported for Identifier - ${getIdentifier()}"
        )
    }

    /**
     * This always returns false, for every WebRTC stream.
     */
    override fun canDirectConnectionWork(): Boolean {
        return false
    }

    /**
     * This always returns false, since every instance is a real stream.
     */
    override fun isNull(): Boolean {
        return false
    }
}
