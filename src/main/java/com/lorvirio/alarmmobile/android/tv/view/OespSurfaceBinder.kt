/*
 * Passes the SynchronousSurfaceView's surface creation and destruction to the listener's OESP
 * callbacks only, leaving its RTSP and MJPEG callbacks unused.
 */
package com.lorvirio.alarmmobile.android.tv.view

import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView

/**
 * Hands the OpenEye surface's life to its presenter.
 */
class OespSurfaceBinder(private val listener: CompositeVideoPlayerView.LivePlayerViewEventListener) : SynchronousSurfaceView.SurfaceListener {
    override fun surfaceCreated() = listener.onOespSurfaceCreated()

    override fun surfaceDestroyed() = listener.onOespSurfaceDestroyed()
}
