package com.lorvirio.alarmmobile.android.tv.view

/**
 * The video surfaces of a TV live video frame.
 */
interface CompositeVideoPlayerView {

    /**
     * Told when the surface of a frame's stream is created or destroyed; a stream draws only in
     * between. Each listener hears the events of its own kind of surface.
     */
    interface LivePlayerViewEventListener {
        fun onRtspSurfaceCreated() {}
        fun onRtspSurfaceDestroyed() {}
        fun onMjpegSurfaceCreated() {}
        fun onMjpegSurfaceDestroyed() {}
        fun onOespSurfaceCreated() {}
        fun onOespSurfaceDestroyed() {}
    }
}
