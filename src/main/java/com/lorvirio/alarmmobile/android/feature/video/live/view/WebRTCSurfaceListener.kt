/*
 * Callbacks through which WebRTCSurfaceImpl reports surface creation, surface destruction and the
 * first rendered frame.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import org.webrtc.SurfaceViewRenderer

interface WebRTCSurfaceListener {
    fun onWebRTCSurfaceCreated()
    fun onWebRTCSurfaceDestroyed(surfaceRenderer: SurfaceViewRenderer)
    fun onWebRTCSurfaceFirstFrameRendered()
}
