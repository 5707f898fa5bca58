package com.lorvirio.alarmmobile.android.feature.video.common.listener;

/**
 * Told when a zoomable video's scale changes.
 */
public interface OnScaleChangedListener {
    /**
     * The scale the user is changing to, reported while the gesture runs.
     */
    void onScaleChanged(float scale);

    /**
     * The scale once the view has actually been updated to it.
     */
    void onSynchronizedScaleChanged(float scale);
}
