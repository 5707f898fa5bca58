package com.lorvirio.alarmmobile.android.feature.video.common.listener;

import android.animation.Animator;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoGestureUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Listener for determining when the user touches in a single or double tap format.
 * Single taps are not reported immediately.  Instead there will be a slight delay
 * in order to determine what type of tap was encountered.
 */

@SuppressWarnings("unused")
public class VideoDoubleTapListener {
    /**
     * Serves both as the single-tap report delay and as the longest gap between two ups that still
     * counts as a double tap.
     */
    private static final long TAP_DELAY_TIME = 300;
    /**
     * Longest finger-down time, in ms, for an up to count as a single tap.
     */
    private static final long TAP_TIMEOUT = 200;
    /**
     * Shortest gap, in ms, between two ups for them to count as a double tap.
     */
    private static final long TAP_MAX_TIME = 40;

    private OnDoubleTapListener mOnDoubleTapListener;
    private OnLongPressedListener mOnLongPressedListener;

    private View mVideo;
    private Handler mHandler;
    private MotionEvent mFirstTapUpEvent;
    private MotionEvent mTapDownEvent;
    private Animator mLastFlingAnimation;
    private Runnable mSingleTapConfirmedRunnable;
    private Runnable mVerifiedSingleTapRunnable;
    private View.OnTouchListener mOnSingleTapConfirmedListener;
    private Set<OnScaleChangedListener> mOnScaledChangedListenerSet;

    private int mDoubleTapSlopSquare;

    public interface OnDoubleTapListener {
        /**
         * Callback when double-tap is triggered
         */
        void onDoubleTap();

        /**
         * Called after {@link VideoDoubleTapListener#TAP_DELAY_TIME} when a single tap is detected.
         */
        void onSingleTap();
    }

    public interface OnLongPressedListener {
        /**
         * Callback when a video has been long pressed.
         */
        void onLongPressed(View videoView, MotionEvent e);
    }

    public VideoDoubleTapListener(View video) {
        init(video, null);
    }

    public VideoDoubleTapListener(View video, OnScaleChangedListener scaleChangedListener) {
        init(video, scaleChangedListener);
    }

    private void init(View video, OnScaleChangedListener scaleChangedListener) {
        mVideo = video;
        //Get the slop squared once so we don't have to recalculate it each time onTouchEvent is called
        ViewConfiguration vc = ViewConfiguration.get(video.getContext());
        mDoubleTapSlopSquare = vc.getScaledDoubleTapSlop() * vc.getScaledDoubleTapSlop();

        //Create runnables to manage timeouts
        mHandler = new Handler();
        // The Handler is created without an explicit looper, so these callbacks run on the looper
        // of the thread that constructed this object.
        mSingleTapConfirmedRunnable = this::onSingleTapConfirmed;
        mVerifiedSingleTapRunnable = this::onVerifiedSingleTap;
        // A set, so adding the same listener twice notifies it once. Notification order is
        // unspecified.
        mOnScaledChangedListenerSet = new HashSet<>();
        if (scaleChangedListener != null) {
            addOnScaleChangedListener(scaleChangedListener);
        }
    }

    /**
     * Is called on a single tap after a delay of {@link VideoDoubleTapListener#TAP_DELAY_TIME}.
     *
     * @param listener The listener to be called when a single tap of the video is confirmed.
     */
    public void setOnSingleTapConfirmedListener(View.OnTouchListener listener) {
        mOnSingleTapConfirmedListener = listener;
    }

    /**
     * Is called when a video has been long pressed.
     *
     * @param listener The listener to be called when a video has been long pressed.
     */
    public void setOnLongPressedListener(OnLongPressedListener listener) {
        mOnLongPressedListener = listener;
    }

    /**
     * Is called on double tap, or after a delay of {@link VideoDoubleTapListener#TAP_DELAY_TIME} on single tap.
     *
     * @param onDoubleTapListener The listener to be called when a double tap of the video is confirmed.
     */
    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        mOnDoubleTapListener = onDoubleTapListener;
    }

    /**
     * Adds an OnScaleChangedListener.
     *
     * @param scaleChangedListener The scale changed listener
     */
    public void addOnScaleChangedListener(OnScaleChangedListener scaleChangedListener) {
        mOnScaledChangedListenerSet.add(scaleChangedListener);
    }

    /**
     * After the video view receives a touch event, it calls this method to perform custom processing.
     *
     * @param ev The Motion event that occurred on the view.
     */
    public void onTouchEvent(MotionEvent ev) {
        // Raw getAction() is compared, so pointer down/up events for extra fingers never match;
        // only the first finger down and the last finger up are handled.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onTapUpEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTapDownEvent(ev);
        }
    }

    private void onTapUpEvent(MotionEvent ev) {
        //Logic handles overlaps on double/single tap
        if (mFirstTapUpEvent != null && isDoubleTap(ev)) {
            removeSingleTapConfirmedRunnable();
            removeVerifiedSingleTapRunnable();
            onDoubleTapped();
        } else {
            //Calculate how long the finger was down
            long touchDelta = ev.getEventTime() - ev.getDownTime();

            //Check if the tap was too long to even be a tap
            if (touchDelta < TAP_TIMEOUT) {
                // A press held 200 ms or longer posts nothing, so it never reports onSingleTap.
                mHandler.postDelayed(mVerifiedSingleTapRunnable, TAP_DELAY_TIME);
            }
        }

        //Always remove the stored events between calls
        //No need to keep motion events forever
        removeSavedTapUpEvent();
        // A copy is kept because the framework reuses the passed event after dispatch. This class
        // owns the copy and recycles it in removeSavedTapUpEvent. The up of a completed double tap
        // is also kept, so a quick third tap can pair with it as another double tap.
        mFirstTapUpEvent = MotionEvent.obtain(ev);
    }

    private void onTapDownEvent(MotionEvent ev) {
        removeSingleTapConfirmedRunnable();
        // Posted on every down, so it fires 300 ms after the latest down, whether or not the
        // finger has lifted. Only a later down or a double tap cancels it.
        mHandler.postDelayed(mSingleTapConfirmedRunnable, TAP_DELAY_TIME);
        removeSavedTapDownEvent();
        mTapDownEvent = MotionEvent.obtain(ev);
    }

    /**
     * Requires mFirstTapUpEvent to be non-null.
     */
    private boolean isDoubleTap(MotionEvent ev) {
        long deltaTime = ev.getEventTime() - mFirstTapUpEvent.getEventTime();
        //Delta time is the time between the previous tap up and this one
        if (deltaTime <= TAP_DELAY_TIME && deltaTime >= TAP_MAX_TIME) {
            int firstX = (int) mFirstTapUpEvent.getX();
            int firstY = (int) mFirstTapUpEvent.getY();
            int secondX = (int) ev.getX();
            int secondY = (int) ev.getY();
            int deltaX = firstX - secondX;
            int deltaY = firstY - secondY;

            // Squared distance is compared with the squared slop, which avoids a square root. For
            // example, with a slop of 100 px the limit is 10000. Offsets of 60 and 70 give 3600 +
            // 4900 = 8500, which counts as a double tap.
            return deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare;
        }
        return false;
    }

    /**
     * Set the last fling animation if available.
     *
     * @param animation The most recent fling animation.
     */
    public void setLastFlingAnimation(Animator animation) {
        mLastFlingAnimation = animation;
    }

    /**
     * Recycle and nullify the first tap up event.
     */
    public void removeSavedTapUpEvent() {
        // Safe to call repeatedly; it does nothing once the event is cleared.
        if (mFirstTapUpEvent != null) {
            mFirstTapUpEvent.recycle();
            mFirstTapUpEvent = null;
        }
    }

    /**
     * Cancel the pending single tap confirmed callback.
     */
    public void removeSingleTapConfirmedRunnable() {
        mHandler.removeCallbacks(mSingleTapConfirmedRunnable);
    }

    /**
     * Cancel the pending verified single tap callback.
     */
    public void removeVerifiedSingleTapRunnable() {
        mHandler.removeCallbacks(mVerifiedSingleTapRunnable);
    }

    private void removeSavedTapDownEvent() {
        if (mTapDownEvent != null) {
            mTapDownEvent.recycle();
            mTapDownEvent = null;
        }
    }

    private void onDoubleTapped() {
        // Only the X scale is checked to decide whether the view is zoomed in.
        if (mVideo.getScaleX() > 1.0f) {
            //Zoomed in, zoom out to 1:1
            if (mLastFlingAnimation != null && mLastFlingAnimation.isRunning()) {
                //Cancel any current fling animation
                mLastFlingAnimation.cancel();
            }

            //Send out notes when zooming and update scale value
            MultiAnimationProgressListener progressListener = new MultiAnimationProgressListener() {
                @Override
                public void onAnimationCompleted() {
                    for (OnScaleChangedListener listener : mOnScaledChangedListenerSet) {
                        listener.onSynchronizedScaleChanged(1.0f);
                    }
                }

                @Override
                public int getNumAnimations() {
                    return 2;
                }
            };
            VideoGestureUtil.startSnapBackAnimation(mVideo, 1.0f, progressListener);

            //Send scale change updates immediately
            for (OnScaleChangedListener listener : mOnScaledChangedListenerSet) {
                // Listeners get onScaleChanged right away. They get onSynchronizedScaleChanged
                // only when the snap-back animation completes.
                listener.onScaleChanged(1.0f);
            }
        } else {
            //Not zoomed in, let the listener handle the double tap
            if (mOnDoubleTapListener != null) {
                mOnDoubleTapListener.onDoubleTap();
            }
        }
    }

    protected void onLongPressed(View video, MotionEvent ev) {
        if (mOnLongPressedListener != null) {
            mOnLongPressedListener.onLongPressed(video, ev);
        }
    }

    private void onSingleTapConfirmed() {
        if (mOnSingleTapConfirmedListener != null) {
            // mTapDownEvent is non-null here, because this runnable is only posted after a down
            // event has been stored.
            mOnSingleTapConfirmedListener.onTouch(mVideo, mTapDownEvent);
        }
    }

    private void onVerifiedSingleTap() {
        onSingleTapped();
    }

    private void onSingleTapped() {
        if (mOnDoubleTapListener != null) {
            mOnDoubleTapListener.onSingleTap();
        }
    }
}
