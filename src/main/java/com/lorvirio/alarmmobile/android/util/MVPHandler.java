package com.lorvirio.alarmmobile.android.util;

/**
 * Runs work on the UI thread, so presenters and models need no Handler of their own (and tests can
 * run the work at once).
 */
public interface MVPHandler {

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    void removeCallbacks(Runnable runnable);
}
