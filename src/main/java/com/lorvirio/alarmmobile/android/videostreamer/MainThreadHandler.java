package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Runs a stream's callbacks on the main thread of its owner.
 */
public interface MainThreadHandler {

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, int delayMillis);
}
