/*
 * Receives drag and fling callbacks from a GestureDetector and moves the video view by changing
 * its translation, never its scale. A drag shifts the view by the scroll distance, then
 * clampTranslation pulls it back so its scaled edges stay over the container. A fling animates
 * towards a target computed from the velocity and clamped to the same bounds. The optional
 * position listener hears after each drag step and on each fling frame.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.listener;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoGestureUtil;

/**
 * Pans a zoomed video with a drag, and lets a fling glide on, both within its container. A video
 * at 1x does not move.
 */
public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final long FLING_DURATION_MS = 300;
    /**
     * Seconds of travel a fling covers at its release velocity: 2000 px/s adds 300 px to the
     * target before clamping.
     */
    private static final float FLING_DISTANCE_SECONDS = 0.15f;

    private final View mVideo;
    private final View mContainer;
    private final VideoDoubleTapListener mDoubleTapListener;
    private final OnPositionChangedListener mOnPositionChangedListener;

    public VideoGestureListener(View video, View container, VideoDoubleTapListener doubleTapListener) {
        this(video, container, doubleTapListener, null);
    }

    public VideoGestureListener(View video, View container, VideoDoubleTapListener doubleTapListener,
                                OnPositionChangedListener onPositionChangedListener) {
        mVideo = video;
        mContainer = container;
        mDoubleTapListener = doubleTapListener;
        mOnPositionChangedListener = onPositionChangedListener;
    }

    private boolean isZoomedIn() {
        return mVideo.getScaleX() > VideoGestureUtil.MIN_SCALE;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!isZoomedIn()) {
            // False tells GestureDetector the drag was not handled, so at 1x the view stays put.
            return false;
        }
        // distanceX is the previous position minus the current one, so subtracting it makes the
        // video follow the finger.
        mVideo.setTranslationX(mVideo.getTranslationX() - distanceX);
        mVideo.setTranslationY(mVideo.getTranslationY() - distanceY);
        VideoGestureUtil.clampTranslation(mVideo, mContainer);
        if (mOnPositionChangedListener != null) {
            mOnPositionChangedListener.onPositionChanged();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!isZoomedIn()) {
            return false;
        }
        float scale = mVideo.getScaleX();
        // At scale 2, a 1000 px wide view in a 1000 px container may move (2000 − 1000) / 2 = 500
        // px each way.
        float maxX = VideoGestureUtil.getMaxTranslation(mVideo.getWidth(), mContainer.getWidth(), scale);
        float maxY = VideoGestureUtil.getMaxTranslation(mVideo.getHeight(), mContainer.getHeight(), scale);
        float targetX = VideoGestureUtil.clamp(mVideo.getTranslationX() + velocityX * FLING_DISTANCE_SECONDS, maxX);
        float targetY = VideoGestureUtil.clamp(mVideo.getTranslationY() + velocityY * FLING_DISTANCE_SECONDS, maxY);

        ObjectAnimator fling = ObjectAnimator.ofPropertyValuesHolder(mVideo,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, targetX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, targetY));
        fling.setDuration(FLING_DURATION_MS);
        fling.setInterpolator(new DecelerateInterpolator());
        if (mOnPositionChangedListener != null) {
            fling.addUpdateListener(animation -> mOnPositionChangedListener.onPositionChanged());
        }
        // Handed to the double-tap listener before starting, so that listener holds the running
        // fling.
        mDoubleTapListener.setLastFlingAnimation(fling);
        fling.start();
        return true;
    }
}
