package com.lorvirio.alarmmobile.android.feature.video.common.listener;

/**
 * Told once all of a group of animations that run together have ended.
 */
public interface MultiAnimationProgressListener {
    void onAnimationCompleted();

    int getNumAnimations();
}
