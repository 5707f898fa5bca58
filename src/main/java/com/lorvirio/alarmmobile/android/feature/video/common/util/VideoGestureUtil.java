package com.lorvirio.alarmmobile.android.feature.video.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.lorvirio.alarmmobile.android.feature.video.common.listener.MultiAnimationProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps a zoomable video inside its container.
 */
public final class VideoGestureUtil {

    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;
    private static final long SNAP_BACK_DURATION_MS = 200;

    private VideoGestureUtil() {
    }

    /**
     * The furthest the view may be moved from its centre along one axis at the given scale, so that
     * it still covers its container.
     */
    public static float getMaxTranslation(int viewSize, int containerSize, float scale) {
        return Math.max(0f, (viewSize * scale - containerSize) / 2f);
    }

    public static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }

    /**
     * Moves the view back so it covers its container after a zoom or pan went too far.
     */
    public static void clampTranslation(View view, View container) {
        float scale = view.getScaleX();
        view.setTranslationX(clamp(view.getTranslationX(), getMaxTranslation(view.getWidth(), container.getWidth(), scale)));
        view.setTranslationY(clamp(view.getTranslationY(), getMaxTranslation(view.getHeight(), container.getHeight(), scale)));
    }

    /**
     * Animates the view to the given scale, centred (the scale and the position are two
     * animations). The listener hears once both have ended.
     */
    public static void startSnapBackAnimation(View view, float scale, final MultiAnimationProgressListener listener) {
        final AtomicInteger remaining = new AtomicInteger(listener != null ? listener.getNumAnimations() : 0);
        AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && remaining.decrementAndGet() == 0) {
                    listener.onAnimationCompleted();
                }
            }
        };

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale));
        scaleAnimator.setDuration(SNAP_BACK_DURATION_MS);
        scaleAnimator.addListener(endListener);

        ObjectAnimator translationAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f));
        translationAnimator.setDuration(SNAP_BACK_DURATION_MS);
        translationAnimator.addListener(endListener);

        scaleAnimator.start();
        translationAnimator.start();
    }
}
