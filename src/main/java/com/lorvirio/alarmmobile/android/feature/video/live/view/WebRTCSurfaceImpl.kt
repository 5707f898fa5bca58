/*
 * Hosts a WebRTC SurfaceViewRenderer inside an aspect-ratio frame layout and forwards surface
 * lifecycle and renderer events to an optional listener. The renderer is built during
 * construction, initialised only when an EglBase is supplied, registered for surface-holder
 * callbacks and added to fill the layout. Renderer events are re-posted with post() so the
 * listener call, the first-frame flag and the aspect-ratio update run on the UI thread.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.android.view.DynamicAspectRatioFrameLayout
import com.lorvirio.alarmmobile.core.util.BaseLogger
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

class WebRTCSurfaceImpl
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        eglBase: EglBase?,
        private val listener: WebRTCSurfaceListener? = null
    ) : SurfaceHolder.Callback, DynamicAspectRatioFrameLayout(context, attrs, defStyleAttr), RendererCommon.RendererEvents {

    // With a null eglBase, init is skipped, so this object is never registered for the renderer's
    // first-frame or resolution events. The surface-holder callbacks are still added.
    val surface: SurfaceViewRenderer = SurfaceViewRenderer(context).apply {
        eglBase?.let {
            init(it.eglBaseContext, this@WebRTCSurfaceImpl)
        }
        holder.addCallback(this@WebRTCSurfaceImpl)
    }.also {
        addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    // Becomes true only inside the posted first-frame block and is never reset by this class.
    var hasRenderedFirstFrame: Boolean = false

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        listener?.onWebRTCSurfaceDestroyed(surface)
    }

    // Surface size changes are not forwarded. The layout follows the video frame resolution
    // instead.
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { }

    override fun surfaceCreated(holder: SurfaceHolder) {
        listener?.onWebRTCSurfaceCreated()
    }


    // The listener runs before the flag is set, so hasRenderedFirstFrame still reads false inside
    // onWebRTCSurfaceFirstFrameRendered.
    override fun onFirstFrameRendered() {
        post {
            BaseLogger.d("First WebRTC frame rendered")
            listener?.onWebRTCSurfaceFirstFrameRendered()
            hasRenderedFirstFrame = true
        }
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        post {
            // The ratio is height over width, so a 1920x1080 frame gives 0.5625. The rotation
            // argument is not applied.
            val frameAspect = videoHeight / videoWidth.toFloat()

            updateAspectRatio(frameAspect)
        }
    }
}
