/*
 * Draws MJPEG frames from a frame queue onto this view's surface through an MjpegFrameDrawingTask
 * that runs on its own thread. bindStream stops any earlier drawing thread and starts a new one
 * only when the surface is valid. unbindStream disables the task and interrupts its thread. The
 * size hooks of VideoPlayerView do nothing here, and the first-frame notice reaches the listener
 * on the UI thread.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.MjpegFrameDrawingTask;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerView;

import java.util.concurrent.BlockingQueue;

/**
 * A full-size SurfaceView that MJPEG frames are drawn on, each frame scaled into the surface.
 */
public class VideoPlayerSurfaceView extends SurfaceView implements VideoPlayerView {

    private OnFirstFrameConsumedListener mFirstFrameConsumedListener;
    private MjpegFrameDrawingTask mDrawingTask;
    private Thread mDrawingThread;

    public VideoPlayerSurfaceView(Context context) {
        super(context);
    }

    public void setSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        getHolder().addCallback(callback);
    }

    @Override
    public void setFirstFrameConsumedListener(OnFirstFrameConsumedListener listener) {
        mFirstFrameConsumedListener = listener;
    }

    /**
     * Starts a thread that draws the frames taken from {@code stream} until it is unbound.
     */
    @Override
    public synchronized void bindStream(BlockingQueue<Bitmap> stream) {
        // Unbinding first keeps at most one drawing thread per view, even when the same queue is
        // bound again.
        unbindStream();
        // Nothing starts for a null queue or a surface that is not valid; a later call, once the
        // surface is valid, starts drawing.
        if (stream == null || getHolder().getSurface() == null || !getHolder().getSurface().isValid()) {
            return;
        }
        mDrawingTask = new MjpegFrameDrawingTask(this, getHolder().getSurface(), stream,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), true);
        mDrawingThread = new Thread(mDrawingTask, "MjpegFrameDrawing");
        mDrawingThread.start();
    }

    @Override
    public synchronized void unbindStream() {
        if (mDrawingTask != null) {
            // Drawing is disabled before the interrupt. Both fields are then cleared, so the next
            // bind starts from nothing.
            mDrawingTask.disableDrawing();
            mDrawingThread.interrupt();
            mDrawingTask = null;
            mDrawingThread = null;
        }
    }

    // The surface fills the player, so the frame size needs no tracking here.

    @Override
    public void resetFrameSize() {
    }

    @Override
    public void setSurfaceRect(Rect rect) {
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
    }

    @Override
    public void onCellWeightChanged(boolean isHeavy) {
    }

    @Override
    public void setFirstFrameConsumed() {
        // post runs the check on the UI thread and reads the field at that time, so the listener
        // set most recently is the one told.
        post(() -> {
            if (mFirstFrameConsumedListener != null) {
                mFirstFrameConsumedListener.onFirstMjpegFrameConsumed();
            }
        });
    }
}
