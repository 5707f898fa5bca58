package com.lorvirio.alarmmobile.android.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Grows a view from the given factor smaller than its size to its size while fading it in, as a
 * card overlay opens.
 */
public class CardExpandAnimation extends AnimationSet {

    private static final long DURATION_MS = 250;

    public CardExpandAnimation(View view, float startScaleDivisor) {
        super(true);
        float startScale = startScaleDivisor > 0 ? 1f / startScaleDivisor : 1f;
        addAnimation(new ScaleAnimation(startScale, 1f, startScale, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        addAnimation(new AlphaAnimation(0f, 1f));
        setDuration(DURATION_MS);
        setInterpolator(new DecelerateInterpolator());
    }
}
