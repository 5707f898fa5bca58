/*
 * Keeps one delayed callback on a main-thread Handler and pushes it back on each touch while
 * listening; when it finally runs, the listener gets onTimeout. Touches arrive two ways:
 * onInterceptTouchEvent for events dispatched down through this layout, and the observer's
 * onTouchEvent, counted only when inside this view. setListening(false) and onViewDestroyed drop
 * the pending callback, and onViewDestroyed also releases the listener.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.android.view.TouchEventObserver;

/**
 * While listening, tells its listener once the user has not touched it for the timeout. The
 * activity hands it every touch (as touch event observer); a touch inside restarts the wait.
 */
public class InactivityTrackingFrameLayout extends FrameLayout implements TouchEventObserver {

    public interface TimeoutListener {
        void onTimeout();
    }

    /**
     * Used until setListener passes another timeout; the one-argument setListener then keeps
     * whichever value was set last.
     */
    private static final long DEFAULT_TIMEOUT_MS = 1800;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the one already posted.
     */
    private final Runnable mTimeoutRunnable = this::notifyTimeout;
    private TimeoutListener mListener;
    private long mTimeoutMs = DEFAULT_TIMEOUT_MS;
    private boolean mIsListening;

    public InactivityTrackingFrameLayout(Context context) {
        super(context);
    }

    public InactivityTrackingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TimeoutListener listener, long timeoutMs) {
        mListener = listener;
        mTimeoutMs = timeoutMs;
        // A new timeout takes effect at once only while listening; otherwise it waits for
        // setListening(true).
        if (mIsListening) {
            restartTimer();
        }
    }

    public void setListener(TimeoutListener listener) {
        setListener(listener, mTimeoutMs);
    }

    public void setListening(boolean listening) {
        mIsListening = listening;
        if (listening) {
            restartTimer();
        } else {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
    }

    public boolean isListening() {
        return mIsListening;
    }

    public void onViewDestroyed() {
        mIsListening = false;
        mHandler.removeCallbacks(mTimeoutRunnable);
        mListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsListening) {
            restartTimer();
        }
        // Only observes: whether the event is intercepted stays FrameLayout's choice.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onTouchEvent(MotionEvent event, boolean isInsideView) {
        if (mIsListening && isInsideView) {
            restartTimer();
        }
    }

    private void restartTimer() {
        // Removing first leaves at most one pending callback, so the wait always counts from the
        // latest touch, e.g. a touch at 1000 ms with the default moves the timeout to 2800 ms.
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, mTimeoutMs);
    }

    private void notifyTimeout() {
        // A timeout fires only while listening and with a listener set.
        if (mIsListening && mListener != null) {
            mListener.onTimeout();
        }
    }
}
