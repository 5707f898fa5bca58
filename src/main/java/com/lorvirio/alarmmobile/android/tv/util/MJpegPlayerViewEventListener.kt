package com.lorvirio.alarmmobile.android.tv.util

import android.graphics.Bitmap

import com.lorvirio.alarmmobile.android.tv.view.CompositeVideoPlayerView

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Carries the decoded MJPEG frames of a camera to the surface that draws them. Frames are only
 * queued while the surface exists, and a full queue drops its oldest frame, so the picture stays
 * current.
 */
class MJpegPlayerViewEventListener : CompositeVideoPlayerView.LivePlayerViewEventListener {

    val videoFrameStream: BlockingQueue<Bitmap> = LinkedBlockingQueue(FRAME_QUEUE_SIZE)

    @Volatile
    var isSurfaceAvailable = false
        private set

    override fun onMjpegSurfaceCreated() {
        videoFrameStream.clear()
        isSurfaceAvailable = true
    }

    override fun onMjpegSurfaceDestroyed() {
        isSurfaceAvailable = false
        videoFrameStream.clear()
    }

    fun onVideoFrameProduced(frame: Bitmap) {
        if (!isSurfaceAvailable) {
            return
        }
        while (!videoFrameStream.offer(frame)) {
            videoFrameStream.poll()
        }
    }

    companion object {
        private const val FRAME_QUEUE_SIZE = 3
    }
}
