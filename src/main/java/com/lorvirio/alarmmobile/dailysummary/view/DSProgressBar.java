/*
 * A custom View that draws a horizontal progress bar with no background. At exactly 100 it fills
 * the whole view with the progress color. At exactly 0 it draws nothing visible. In between it
 * draws a filled strip up to the progress point plus a vertical play head line there. Colors and
 * play head thickness come from XML attributes, with defaults. setProgress redraws only the strip
 * between the old and new positions.
 */
package com.lorvirio.alarmmobile.dailysummary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.dailysummary.R;

/**
 * <p>This DSProgressBar draws no backdrop and only draws either the progress
 * to point of progress, with a special colored play head,
 * or a progress bar with the color of progress when the progress is at 100%.
 *
 * The progress occurs from 0.0 to 100.0.
 */
public class DSProgressBar extends View {

    private static final String TAG = "DS_" + DSProgressBar.class.getSimpleName();
    private Paint mProgressPaint;
    private Paint mPlayHeadPaint;
    /**
     * Percentage from 0 to 100. Values outside that range draw nothing.
     */
    private float mProgress;
    private Rect invalidateRect;

    public DSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mProgressPaint = new Paint();
        mPlayHeadPaint = new Paint();
        mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        invalidateRect = new Rect();
        TypedArray typedArray = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DSProgressBar, 0, 0);
        try {
            // The default thickness is 5 pixels when the attribute is not set.
            mPlayHeadPaint.setStrokeWidth(typedArray.getDimensionPixelSize(R.styleable.DSProgressBar_playHeadThickness, 5));
            mPlayHeadPaint.setColor(typedArray.getColor(R.styleable.DSProgressBar_playHeadColor, ContextCompat.getColor(getContext(), R.color.playhead_blue)));
            mProgressPaint.setColor(typedArray.getColor(R.styleable.DSProgressBar_progressColor, ContextCompat.getColor(getContext(), R.color.default_black)));
        } finally {
            // The TypedArray is recycled in finally, so it is returned to the pool even if reading
            // an attribute throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Float.compare(mProgress, 100f) == 0) {
            canvas.drawColor(mProgressPaint.getColor());
        } else if (Float.compare(mProgress, 0f) == 0) {
            canvas.drawColor(Color.TRANSPARENT);
        } else if (Float.compare(mProgress, 0f) > 0 && Float.compare(mProgress, 100f) < 0) {
            float y = getHeight() / 2f;
            // The line is drawn at mid-height with a stroke width equal to the view height, which
            // was set in onMeasure, so it fills the bar's full height. With width 200 and progress
            // 25, xProgress is 50.
            float xProgress = (getWidth() * mProgress) / 100;
            canvas.drawLine(0, y, xProgress, y, mProgressPaint);
            canvas.drawLine(xProgress, 0, xProgress, y * 2, mPlayHeadPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Sets the progress stroke to the full height, which onDraw relies on. The spec sizes are
        // used whatever the measure mode.
        mProgressPaint.setStrokeWidth(heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        Log.d(TAG, "Updating progress from: " + mProgress + " to " + progress);
        if (mProgress != progress) {
            // Only the span between the old and new positions is redrawn, padded by 10 pixels on
            // each side to cover the play head. With width 200 going from 25 to 30, the span runs
            // from 40 to 70.
            invalidateRect.left = Math.round(getWidth() * Math.min(mProgress, progress) / 100) - 10;
            invalidateRect.top = 0;
            invalidateRect.bottom = getHeight();
            invalidateRect.right = Math.round(getWidth() * Math.max(mProgress, progress) / 100) + 10;
            mProgress = progress;
            invalidate(invalidateRect);
        }
    }

    public void setProgressColor(int color) {
        if (mProgressPaint.getColor() != color) {
            mProgressPaint.setColor(color);
            invalidate();
        }
    }

    public void setPlayHeadColor(int color) {
        if (mPlayHeadPaint.getColor() != color) {
            mPlayHeadPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the View system apply alpha without drawing into an offscreen layer
        // first.
        return false;
    }
}
