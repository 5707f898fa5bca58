package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.concurrent.BlockingQueue;

import com.lorvirio.alarmmobile.android.videostreamer.OnCellWeightChangedListener;

/**
 * A view that MJPEG frames are drawn on by {@link MjpegFrameDrawingTask}.
 */
public interface VideoPlayerView extends OnCellWeightChangedListener {

    /**
     * Forget the frame size, so the next frame sizes the view again.
     */
    void resetFrameSize();

    /**
     * Fills {@code rect} with the area of the surface frames are drawn in.
     */
    void setSurfaceRect(Rect rect);

    void setWidthAndHeight(int width, int height);

    void setFirstFrameConsumed();

    void setFirstFrameConsumedListener(OnFirstFrameConsumedListener listener);

    /**
     * Starts drawing the frames of {@code stream} on this view.
     */
    void bindStream(BlockingQueue<Bitmap> stream);

    void unbindStream();

    interface OnFirstFrameConsumedListener {
        void onFirstMjpegFrameConsumed();
    }
}
