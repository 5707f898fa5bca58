package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import android.view.View;

import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;

/**
 * While an audio command is polled for, covers the controls with the overlays so they cannot be
 * used, and runs the progress bar when a network result is awaited.
 */
public class AudioPollingAnimationHelper {
    private final IndeterminateProgressBarView mProgressBar;
    private final View[] mOverlays;

    public AudioPollingAnimationHelper(IndeterminateProgressBarView progressBar, View... overlays) {
        mProgressBar = progressBar;
        mOverlays = overlays;
    }

    public void startPolling(boolean waitForNetworkResult) {
        for (View overlay : mOverlays) {
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
            }
        }
        if (mProgressBar != null && waitForNetworkResult && !mProgressBar.isAnimating()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.startAnimation(false);
        }
    }

    public void stopPolling() {
        for (View overlay : mOverlays) {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.stopAnimation();
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
