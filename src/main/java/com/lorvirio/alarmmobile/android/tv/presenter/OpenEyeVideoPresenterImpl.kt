/*
 * Runs live video for one camera on the TV. When the view's surface is created, it shows the
 * camera description and asks the client for stream properties. It then builds a stream from the
 * response and plays it in a persistent player. Request and stream callbacks update the view
 * inside blocks posted through the application. The frame state starts at CONNECTING and moves to
 * CONNECTED, CANT_CONNECT or STREAM_ENDED. setClient must be called before the surface is created.
 */
package com.lorvirio.alarmmobile.android.tv.presenter

import android.view.Surface

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState
import com.lorvirio.alarmmobile.android.tv.client.OpenEyeVideoClientImpl
import com.lorvirio.alarmmobile.android.tv.view.CompositeVideoPlayerView.LivePlayerViewEventListener
import com.lorvirio.alarmmobile.android.tv.view.LiveTvVideoView
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

class OpenEyeVideoPresenterImpl(alarmApplication: AlarmApplication, private val camera: CameraListItem, private val view: LiveTvVideoView)
    : LivePlayerViewEventListener, OpenEyeVideoPresenter, StreamListener, StreamAdapter {

    /**
     * Reads the player's own streaming flag directly, with no separate state kept here.
     */
    val isStreaming: Boolean
        get() = mOespStream.isStreaming
    private val handler: AlarmApplication
    /**
     * Created once with the presenter; each properties response gives it a new stream through
     * init.
     */
    private var mOespStream: PersistentStreamPlayer = PersistentStreamPlayer()
    /**
     * Must be assigned through setClient before onOespSurfaceCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var client: OpenEyeVideoClientImpl

    init {
        this.handler = alarmApplication
        // The view shows CONNECTING as soon as the presenter is built, before any request is sent.
        view.updateUiElements(LiveVideoFrameState.CONNECTING)
    }

    fun setClient(openEyeClient: OpenEyeVideoClientImpl) {
        client = openEyeClient
    }

    override fun onOespSurfaceCreated() {
        val description = camera.cameraDescription
        // The on-screen display is set up only when the camera has a description; the request is
        // sent either way.
        if (description != null) {
            view.initOnScreenDisplay(description)
        }

        client.doGetOpenEyeStreamPropertiesRequest(camera.deviceId)
    }

    override fun onOespSurfaceDestroyed() {
        stopStreaming()
    }

    fun stopStreaming() {
        // Stops the player first, then removes the view's surface listener.
        mOespStream.stop()
        view.removeSurfaceListener()
    }

    override fun startStreamFromOpenEyeStreamPropertiesResponse(response: GetOpenEyeStreamPropertiesResponse) {
        val openEyeStreamProperties = response.toOpenEyeStreamProperties(camera)

        // This presenter is passed as both stream listener and adapter, so it supplies the output
        // surface and receives the stream callbacks below.
        val stream = StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(view.frame.context, openEyeStreamProperties,
                this, this, null, ForcedDelayStreamAnalyticsLogger())

        // init must come before play so the player holds the new stream when playback starts.
        mOespStream.init(stream)
        mOespStream.play()
    }

    override fun onRequestError() {
        // The view change is posted through the application rather than made directly inside the
        // request callback.
        handler.post { view.updateUiElements(LiveVideoFrameState.CANT_CONNECT) }
    }

    /**
     * Gives the stream the view's surface to render into.
     */
    override fun getSurfaceForVideoStream(): Surface = view.surfaceView.surface

    override fun onStreamStart(streamSource: StreamSource) {
        handler.post {
            // Records on the camera item how the stream connected; any other endpoint type leaves
            // lastStreamingType unchanged, but the view still shows CONNECTED.
            if (mOespStream.streamType === StreamEndpointEnum.VPN) {

                camera.lastStreamingType = ConnectionTypeEnum.TYPE_VPN

            } else if (mOespStream.streamType === StreamEndpointEnum.DIRECT) {

                camera.lastStreamingType = ConnectionTypeEnum.TYPE_DIRECT

            }

            view.updateUiElements(LiveVideoFrameState.CONNECTED)
        }
    }

    override fun onStreamFailedToConnect(streamSource: StreamSource) {
        handler.post { view.updateUiElements(LiveVideoFrameState.CANT_CONNECT) }
    }

    override fun onStreamStop(streamSource: StreamSource) {
        // Nothing to do on this callback
    }

    override fun onStreamProgress(streamSource: StreamSource, millis: Long) {
        // Passes the millisecond value from the stream to the on-screen date and time display.
        handler.post{ view.updateOnScreenDateTime(millis) }
    }

    override fun onStreamStabilityChanged(streamSource: StreamSource, b: Boolean) {
        // Nothing to do on this callback
    }

    override fun onDidReceiveInvalidNalu(i: Int) {
        // Nothing to do on this callback
    }

    override fun onStreamError(streamSource: StreamSource, a: GStreamerError) {
        // Nothing to do on this callback
    }

    override fun onException(streamSource: StreamSource, e: Exception) {
        // Nothing to do on this callback
    }

    override fun onStreamEnd(streamSource: StreamSource) {
        handler.post {
            // Both steps run in one posted block, so the player stops before STREAM_ENDED is
            // shown.
            stopStreaming()
            view.updateUiElements(LiveVideoFrameState.STREAM_ENDED)
        }
    }

    override fun onStreamAspectRatioChanged(streamSource: StreamSource, ratio: Float) {
        // Nothing to do on this callback
    }
}
