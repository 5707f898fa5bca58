/*
 * Surface creation reaches onRtspSurfaceCreated, which builds the endpoint settings from the
 * camera, wraps them in a forced-delay stream proxy and plays that on a PersistentStreamPlayer.
 * This object is also the stream's listener and adapter: it lends the surface view's Surface, and
 * its start, failure and end callbacks are posted to the frame, where they record the camera's
 * last connection type and show the frame state. Either the surface's destruction or the stream's
 * end stops the player.
 */
package com.lorvirio.alarmmobile.android.tv.util

import android.view.Surface

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState
import com.lorvirio.alarmmobile.android.tv.view.CompositeVideoPlayerView
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * Plays a camera's RTSP stream on a TV live video frame while the frame's surface exists, trying
 * the direct endpoint with the VPN one as the fallback, and shows the stream's state on the frame.
 */
class RtspPlayerViewEventListener(
    private val frame: LiveVideoFrame,
    private val camera: CameraListItem,
    private val surfaceView: SynchronousSurfaceView
) : CompositeVideoPlayerView.LivePlayerViewEventListener, StreamListener, StreamAdapter {

    /**
     * Holds the stream from init in onRtspSurfaceCreated until stopStreaming.
     */
    private val streamPlayer = PersistentStreamPlayer()

    val isStreaming: Boolean
        get() = streamPlayer.isStreaming

    override fun onRtspSurfaceCreated() {
        // The VPN endpoint is always built, but the direct one only when the camera has a direct
        // RTSP endpoint; each gets its own buffer length.
        val vpnEndpoint = EndPointUrl(StreamEndpointEnum.VPN, camera.vpnRtspEndpoint, camera.bufferForMobileRtspVpnStreamingInMs)
        val directEndpoint = camera.rtspDirectEndpoint?.let {
            EndPointUrl(StreamEndpointEnum.DIRECT, it, camera.bufferForMobileRtspDirectStreamingInMs)
        }
        // The third argument is true only when the camera allows a direct connection and a direct
        // endpoint was built.
        val properties = RtspStreamProperties(vpnEndpoint, directEndpoint, camera.directConnectionMayWork && directEndpoint != null,
            camera.vpnForcedDelayMs, Identifier<Any>(camera.identifier, camera.cameraDescription), false)

        updateFrame(LiveVideoFrameState.CONNECTING)
        // This object is passed as both stream listener and adapter, so the stream takes its
        // Surface from getSurfaceForVideoStream and reports back through the callbacks below.
        val stream = StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(frame.context, properties,
            this, this, null, ForcedDelayStreamAnalyticsLogger())
        streamPlayer.init(stream)
        streamPlayer.play()
    }

    override fun onRtspSurfaceDestroyed() {
        stopStreaming()
    }

    /**
     * Also called from onStreamEnd, so an ended stream is torn down the same way as a destroyed
     * surface.
     */
    fun stopStreaming() {
        streamPlayer.stop()
        surfaceView.removeSurfaceListener()
    }

    fun updateUiStreamCantConnect() {
        updateFrame(LiveVideoFrameState.CANT_CONNECT)
    }

    override fun getSurfaceForVideoStream(): Surface = surfaceView.surface

    override fun onStreamStart(streamSource: StreamSource) {
        // Like every stream callback here, the work goes through frame.post. The player's current
        // endpoint type sets lastStreamingType, and any other type leaves it unchanged.
        frame.post {
            if (streamPlayer.streamType === StreamEndpointEnum.VPN) {
                camera.lastStreamingType = ConnectionTypeEnum.TYPE_VPN
            } else if (streamPlayer.streamType === StreamEndpointEnum.DIRECT) {
                camera.lastStreamingType = ConnectionTypeEnum.TYPE_DIRECT
            }
            updateFrame(LiveVideoFrameState.CONNECTED)
        }
    }

    override fun onStreamFailedToConnect(streamSource: StreamSource) {
        // A failed connection only shows CANT_CONNECT and does not stop the player.
        frame.post {
            updateFrame(LiveVideoFrameState.CANT_CONNECT)
        }
    }

    override fun onStreamEnd(streamSource: StreamSource) {
        frame.post {
            stopStreaming()
            updateFrame(LiveVideoFrameState.STREAM_ENDED)
        }
    }

    /**
     * Stop, error, stability, progress, exception, NALU and aspect-ratio events change nothing on
     * the TV frame.
     */
    override fun onStreamStop(streamSource: StreamSource) {
    }

    override fun onStreamError(streamSource: StreamSource, error: GStreamerError) {
    }

    override fun onStreamStabilityChanged(streamSource: StreamSource, isStable: Boolean) {
    }

    override fun onStreamProgress(streamSource: StreamSource, timeInSeconds: Long) {
    }

    override fun onException(streamSource: StreamSource, e: Exception) {
    }

    override fun onDidReceiveInvalidNalu(rawNaluType: Int) {
    }

    override fun onStreamAspectRatioChanged(streamSource: StreamSource, aspectRatio: Float) {
    }

    /**
     * Sets the frame directly, without a post: the stream callbacks wrap it in frame.post
     * themselves, while onRtspSurfaceCreated and updateUiStreamCantConnect run it on their
     * caller's thread.
     */
    private fun updateFrame(state: LiveVideoFrameState) {
        frame.currentState = state.ordinal
        frame.updateUiElements()
    }
}
