package com.lorvirio.alarmmobile.android.animation;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

public abstract class AlarmAnimation extends Animation {

    /**
     * Subclasses override this to specify the maximum duration for an animation whose view is as tall as the
     * distance from its top to the bottom of the screen.
     *
     * @return an int representing the duration in millis.
     */
    protected abstract int getMaxAnimationDurationOnScreen();

    /**
     * Return the maximum duration to be used for an animation, scaled by the view's height relative to its
     * distance from the bottom of the screen.
     *
     * @param view The view being animated.
     * @return The maximum number of millis for the animation, or 0 if the view is below the screen.
     */
    protected long getMaxAnimationDuration(final View view) {

        // Calculate how much space the image needs to travel vertically in the view.
        final int[] viewLocationArray = new int[2];
        view.getLocationOnScreen(viewLocationArray);
        final DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // The distance in pixels from the view's top edge to the bottom of the screen. For
        // example, a screen 1920 px tall with the view's top at y=1500 gives 420.
        final float distanceYToBottom = metrics.heightPixels - viewLocationArray[1];

        // A view whose top is at or below the bottom edge gets no duration. This also keeps the
        // division below from using zero or a negative divisor.
        if (distanceYToBottom <= 0) {
            return 0;
        }

        // Scales the on-screen maximum by height over distance. For example, 250 ms with a height
        // of 210 and a distance of 420 gives 125 ms.
        return (long) ((this.getMaxAnimationDurationOnScreen() * view.getMeasuredHeight()) / distanceYToBottom);
    }

    /**
     * Return the pixel-density-relative duration to be used for an animation over the given distance.
     *
     * @param baseSpeed   The distance to travel, in pixels.
     * @param view        view being animated
     * @param speedFactor The millis per density-independent pixel
     * @return The specific number of millis for the animation at its current density.
     */
    public static long getSlideAnimationDuration(final int baseSpeed, final View view, final float speedFactor) {
        final DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // Converts pixels to dp and then multiplies by millis per dp. For example, 300 px at
        // density 2.0 with a factor of 1.5 gives 225 ms. A negative distance gives the same
        // duration.
        return (long) (Math.abs((float) baseSpeed) / metrics.density * speedFactor);
    }
}
