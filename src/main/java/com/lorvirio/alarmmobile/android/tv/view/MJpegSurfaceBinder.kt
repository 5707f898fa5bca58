package com.lorvirio.alarmmobile.android.tv.view

import android.graphics.SurfaceTexture
import android.view.TextureView

import com.lorvirio.alarmmobile.android.tv.util.MJpegPlayerViewEventListener

/**
 * Draws the MJPEG frames of [listener] on [playerView] while its surface exists.
 */
class MJpegSurfaceBinder(
    private val playerView: VideoPlayerTextureView,
    private val listener: MJpegPlayerViewEventListener?
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        playerView.setCellSize(width, height)
        listener?.let {
            it.onMjpegSurfaceCreated()
            playerView.bindStream(it.videoFrameStream)
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * The stream is unbound first, so nothing draws into the texture TextureView then releases.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        playerView.unbindStream()
        listener?.onMjpegSurfaceDestroyed()
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }
}
