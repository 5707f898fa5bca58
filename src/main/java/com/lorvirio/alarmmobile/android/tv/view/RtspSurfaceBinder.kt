package com.lorvirio.alarmmobile.android.tv.view

import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView

/**
 * Hands the RTSP surface's life to its stream listener.
 */
class RtspSurfaceBinder(private val listener: CompositeVideoPlayerView.LivePlayerViewEventListener) : SynchronousSurfaceView.SurfaceListener {
    override fun surfaceCreated() = listener.onRtspSurfaceCreated()

    override fun surfaceDestroyed() = listener.onRtspSurfaceDestroyed()
}
