/*
 * Holds at most one ProgressPulseAnimation; any startPolling overload creates and starts it, and
 * clearPolling stops it, passing on whether to show success.
 */
package com.lorvirio.alarmmobile.android.view.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;

/**
 * Wrapper to simplify the ability to start/stop the polling process for
 * ProgressPulseAnimation.
 */
public class ProgressPulseAnimationWrapper
{
    /**
     * Null when nothing is running; each startPolling replaces the reference, so clearPolling
     * stops only the most recent animation.
     */
    private ProgressPulseAnimation mProgressPulseAnimation;

    public void startPolling(ImageView imageView)
    {
        mProgressPulseAnimation = new ProgressPulseAnimation(imageView);
        mProgressPulseAnimation.start();
    }

    public void startPolling(ImageView imageView, TextView textView)
    {
        mProgressPulseAnimation = new ProgressPulseAnimation(imageView, textView);
        mProgressPulseAnimation.start();
    }

    public void startPolling(View[] views)
    {
        mProgressPulseAnimation = new ProgressPulseAnimation(views);
        mProgressPulseAnimation.start();
    }

    public void clearPolling(boolean showSuccess)
    {
        // The null check and the reset make clearPolling a no-op before any start and on a
        // repeated call.
        if (mProgressPulseAnimation != null)
        {
            mProgressPulseAnimation.stop(showSuccess);
            mProgressPulseAnimation = null;
        }
    }
}
