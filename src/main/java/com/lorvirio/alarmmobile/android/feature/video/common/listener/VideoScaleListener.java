/*
 * Applies pinch callbacks from a ScaleGestureDetector to the video view's scale, then clamps its
 * translation so the view keeps covering its container. A pinch first cancels any pending tap
 * handling in the double-tap listener. The optional scale listener gets each step's scale and, at
 * the end, the scale read back from the view.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.listener;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoGestureUtil;

/**
 * Pinch to zoom a video between 1x and 4x within its container.
 */
public class VideoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final View mVideo;
    private final View mContainer;
    private final VideoDoubleTapListener mDoubleTapListener;
    private final OnScaleChangedListener mOnScaleChangedListener;

    public VideoScaleListener(View video, View container, VideoDoubleTapListener doubleTapListener) {
        this(video, container, doubleTapListener, null);
    }

    public VideoScaleListener(View video, View container, VideoDoubleTapListener doubleTapListener,
                              OnScaleChangedListener onScaleChangedListener) {
        mVideo = video;
        mContainer = container;
        mDoubleTapListener = doubleTapListener;
        mOnScaleChangedListener = onScaleChangedListener;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // A pinch is never a tap.
        mDoubleTapListener.removeSavedTapUpEvent();
        mDoubleTapListener.removeSingleTapConfirmedRunnable();
        mDoubleTapListener.removeVerifiedSingleTapRunnable();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's factor is relative to the previous event, so it multiplies the current
        // scale: 3.5 × 1.5 = 5.25 is held at 4, and 0.8 × 1.1 = 0.88 is held at 1.
        float scale = Math.max(VideoGestureUtil.MIN_SCALE,
                Math.min(VideoGestureUtil.MAX_SCALE, mVideo.getScaleX() * detector.getScaleFactor()));
        mVideo.setScaleX(scale);
        mVideo.setScaleY(scale);
        // Shrinking narrows the allowed offset, so the pan is pulled in; at 1x, a view no larger
        // than its container returns to 0.
        VideoGestureUtil.clampTranslation(mVideo, mContainer);
        if (mOnScaleChangedListener != null) {
            mOnScaleChangedListener.onScaleChanged(scale);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (mOnScaleChangedListener != null) {
            mOnScaleChangedListener.onSynchronizedScaleChanged(mVideo.getScaleX());
        }
    }
}
