/*
 * Draws three bars whose heights follow one shared ValueAnimator. The animator sweeps 0 to 1 and
 * back without end, and every frame invalidates the view so onDraw redraws it. show() starts or
 * cancels the animation and toggles visibility, and detaching from the window cancels it.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Three bouncing bars that tell a source is playing; still and hidden when it is not.
 */
public class AudioPlayBarsView extends View {
    private static final int BAR_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its value is the shared fraction that onDraw turns into bar heights.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);

    public AudioPlayBarsView(Context context) {
        this(context, null);
    }

    public AudioPlayBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the fraction go from 0 to 1 and back again, instead of jumping from 1 to
        // 0.
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(animation -> invalidate());
    }

    public void show(boolean isPlaying) {
        setVisibility(isPlaying ? VISIBLE : INVISIBLE);
        // The isStarted check keeps repeated show(true) calls from restarting the cycle.
        if (isPlaying && !mAnimator.isStarted()) {
            mAnimator.start();
        } else if (!isPlaying) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame updates from invalidating a view that is no longer attached.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float fraction = (Float) mAnimator.getAnimatedValue();
        // The width is cut into five equal slots: bars fill slots 0, 2 and 4, with gaps between
        // them.
        float slot = getWidth() / (float) (BAR_COUNT * 2 - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar runs a third of a cycle behind the one before it.
            float phase = (fraction + i / (float) BAR_COUNT) % 1f;
            // The height runs from 30% to 100% of the view. At phase 0 the bar is full height; at
            // 0.5 it is 0.3. For example, with fraction 0.5 bar 1 has phase 0.833, |1-1.667| =
            // 0.667, and a height of 0.767 of the view.
            float height = getHeight() * (0.3f + 0.7f * Math.abs(1f - 2f * phase));
            float left = i * 2 * slot;
            canvas.drawRect(left, getHeight() - height, left + slot, getHeight(), mPaint);
        }
    }
}
