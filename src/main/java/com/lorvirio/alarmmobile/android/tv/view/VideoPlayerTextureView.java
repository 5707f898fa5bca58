/*
 * MJpegSurfaceBinder sets the cell size and binds the frame queue when the texture appears, and
 * unbinds it before the texture goes away. bindStream runs an MjpegFrameDrawingTask on its own
 * thread, drawing into a Surface over this view's texture. That task reports the first frame's
 * size and the first frame's consumption through setWidthAndHeight and setFirstFrameConsumed.
 * Layout changes are posted to the UI thread, where applyFrameSize has the frame size holder set
 * the layout params.
 */
package com.lorvirio.alarmmobile.android.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.MjpegFrameDrawingTask;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerView;

import java.util.concurrent.BlockingQueue;

/**
 * A TextureView that MJPEG frames are drawn on, sized by a {@link DynamicFrameSizeHolder}.
 */
public class VideoPlayerTextureView extends TextureView implements VideoPlayerView {

    private final DynamicFrameSizeHolder mFrameSizeHolder;
    private OnFirstFrameConsumedListener mFirstFrameConsumedListener;
    private MjpegFrameDrawingTask mDrawingTask;
    private Thread mDrawingThread;
    /**
     * Written by onCellWeightChanged and read by applyFrameSize on the UI thread.
     */
    private boolean mIsHeavy;

    public VideoPlayerTextureView(Context context, DynamicFrameSizeHolder frameSizeHolder) {
        super(context);
        mFrameSizeHolder = frameSizeHolder;
    }

    public void setListener(SurfaceTextureListener listener) {
        setSurfaceTextureListener(listener);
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
        // Unbinding first keeps at most one drawing thread per view, and bind and unbind share the
        // view's lock.
        unbindStream();
        // Without a texture there is nothing to draw on, so no thread starts until bindStream is
        // called again.
        if (stream == null || getSurfaceTexture() == null) {
            return;
        }
        mDrawingTask = new MjpegFrameDrawingTask(this, new Surface(getSurfaceTexture()), stream,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), true);
        mDrawingThread = new Thread(mDrawingTask, "MjpegFrameDrawing");
        mDrawingThread.start();
    }

    @Override
    public synchronized void unbindStream() {
        if (mDrawingTask != null) {
            // Drawing is disabled before the interrupt, and both fields are cleared so that a
            // second unbind does nothing.
            mDrawingTask.disableDrawing();
            mDrawingThread.interrupt();
            mDrawingTask = null;
            mDrawingThread = null;
        }
    }

    /**
     * The area a frame may fill, the size of the surface when it becomes available.
     */
    public void setCellSize(int width, int height) {
        mFrameSizeHolder.setCellSize(width, height);
    }

    @Override
    public void resetFrameSize() {
        mFrameSizeHolder.resetFrameSize();
    }

    @Override
    public void setSurfaceRect(Rect rect) {
        mFrameSizeHolder.setSurfaceRect(rect);
    }

    /**
     * Called from the drawing thread with the size of the first frame; the view is resized on the
     * UI thread.
     */
    @Override
    public void setWidthAndHeight(int width, int height) {
        // Example with the FireTv holder: a 1920x1080 cell and a 640x480 frame give scale min(3,
        // 2.25) = 2.25, so the frame becomes 1440x1080.
        mFrameSizeHolder.setFrameSize(width, height, true);
        post(this::applyFrameSize);
    }

    @Override
    public void setFirstFrameConsumed() {
        post(() -> {
            if (mFirstFrameConsumedListener != null) {
                mFirstFrameConsumedListener.onFirstMjpegFrameConsumed();
            }
        });
    }

    @Override
    public void onCellWeightChanged(boolean isHeavy) {
        mIsHeavy = isHeavy;
        post(this::applyFrameSize);
    }

    private void applyFrameSize() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Until the view has layout params from a parent, no size is applied.
        if (layoutParams != null) {
            mFrameSizeHolder.setIsFrameMaximized(mIsHeavy, layoutParams);
            setLayoutParams(layoutParams);
        }
    }
}
