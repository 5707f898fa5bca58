package com.lorvirio.alarmmobile.android.util;

/**
 * Delivers only the last of a burst of values: each debounce call restarts the delay, and the
 * value given last is delivered once the delay passes without another call.
 */
public class Debouncer<T> {

    public interface DebouncerListener<T> {
        /**
         * The delay passed without another value.
         */
        void onDebounced(T value);

        /**
         * A value was given and the delay (re)started.
         */
        void onDebounceValueScheduled(T value);
    }

    private final MVPHandler mHandler;
    private final DebouncerListener<T> mListener;
    private final long mDelayMillis;
    private final Runnable mFireRunnable = this::fire;
    private T mPendingValue;
    private boolean mIsPending;

    public Debouncer(MVPHandler handler, DebouncerListener<T> listener, long delayMillis) {
        mHandler = handler;
        mListener = listener;
        mDelayMillis = delayMillis;
    }

    public void debounce(T value) {
        mHandler.removeCallbacks(mFireRunnable);
        mPendingValue = value;
        mIsPending = true;
        mListener.onDebounceValueScheduled(value);
        mHandler.postDelayed(mFireRunnable, mDelayMillis);
    }

    /**
     * While a value waits, delivers the given one at once; otherwise starts a debounce with it.
     */
    public void toggleDebounce(T value) {
        if (mIsPending) {
            mHandler.removeCallbacks(mFireRunnable);
            mPendingValue = value;
            fire();
        } else {
            debounce(value);
        }
    }

    /**
     * Drops the waiting value, if any, without delivering it.
     */
    public void cancel() {
        mHandler.removeCallbacks(mFireRunnable);
        mIsPending = false;
        mPendingValue = null;
    }

    public boolean isPending() {
        return mIsPending;
    }

    private void fire() {
        T value = mPendingValue;
        mIsPending = false;
        mPendingValue = null;
        mListener.onDebounced(value);
    }
}
