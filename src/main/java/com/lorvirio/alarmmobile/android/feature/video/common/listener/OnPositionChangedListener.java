package com.lorvirio.alarmmobile.android.feature.video.common.listener;

/**
 * Told when a zoomed video has been moved within its container.
 */
public interface OnPositionChangedListener {
    void onPositionChanged();
}
