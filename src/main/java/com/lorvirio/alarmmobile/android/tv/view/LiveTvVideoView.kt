/*
 * Declares what a live TV video screen exposes: a frame and surface to draw into, plus calls that
 * refresh its on-screen overlay.
 */
package com.lorvirio.alarmmobile.android.tv.view

import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState

interface LiveTvVideoView {
    val frame: LiveVideoFrame
    val surfaceView: SynchronousSurfaceView

    fun updateUiElements(state: LiveVideoFrameState)
    /**
     * Takes whole seconds; LiveTvVideoViewImpl converts them to milliseconds before formatting.
     */
    fun updateOnScreenDateTime(dateTimeInSeconds: Long)
    fun removeSurfaceListener()
    fun initOnScreenDisplay(cameraName: String)
}
