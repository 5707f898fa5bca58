/*
 * Draws a bar between fixed side insets, a filled segment, one or two circular thumbs with a value
 * label above each, and drags the nearer thumb on touch. Selections are stored as fractions from 0
 * to 1 of the span between the absolute min and max; the getters turn them back into the min's
 * boxed type, and moveThumb snaps by going fraction to value to fraction. Until setRangeValues is
 * called, selections fall to 0, the getters return null and touches are refused. Changing the
 * range later keeps the stored fractions, so the selected values move with it.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * A seek bar over a range of numbers with a thumb for the selected maximum and, once a selected
 * minimum is set, a second thumb for it. Values are ints or floats (the type given to
 * setRangeValues); in half mode floats snap to halves. With a step value the bar works in step
 * units and its labels show the value times the step.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius = ScreenUtils.dpToPixels(10);
    private final float mBarHeight = ScreenUtils.dpToPixels(4);
    private final float mTextSize = ScreenUtils.spToPixels(14);
    /**
     * Horizontal inset on each side of the bar, in place of the view's own left and right padding.
     */
    private final float mPadding = ScreenUtils.dpToPixels(16);

    private T mAbsoluteMin;
    private T mAbsoluteMax;
    /**
     * Both selections are fractions of the range; the max starts at 1, the top end.
     */
    private double mNormalizedMin;
    private double mNormalizedMax = 1d;
    /**
     * Turned on only by setSelectedMinValue and never turned off here.
     */
    private boolean mHasMinThumb;
    private boolean mHalf;
    /**
     * Multiplier used only by the labels; stored values stay in step units.
     */
    private int mStepValue = 1;
    private int mColor = Color.BLUE;
    private int mBarBackgroundColor = Color.LTGRAY;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean mDraggingMin;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
    }

    public void setRangeValues(T min, T max) {
        mAbsoluteMin = min;
        mAbsoluteMax = max;
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(mNormalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(mNormalizedMax);
    }

    public void setSelectedMinValue(T value) {
        mHasMinThumb = true;
        // The min is clamped to the max: with range 0 to 10 and max at 0.5, setting 8 gives 0.8,
        // stored as 0.5.
        mNormalizedMin = Math.min(toNormalized(value), mNormalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The max may not drop below the min once a min thumb exists.
        mNormalizedMax = Math.max(toNormalized(value), mHasMinThumb ? mNormalizedMin : 0d);
        invalidate();
    }

    public void setHalf(boolean half) {
        // Read only by toValue and not followed by invalidate, so labels change on the next
        // redraw.
        mHalf = half;
    }

    public void setStepValue(int stepValue) {
        mStepValue = stepValue;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setBarBackgroundColor(int color) {
        mBarBackgroundColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    private double range() {
        return mAbsoluteMin == null ? 0d : mAbsoluteMax.doubleValue() - mAbsoluteMin.doubleValue();
    }

    private double toNormalized(T value) {
        double range = range();
        if (range <= 0 || value == null) {
            return 0d;
        }
        // Example: min 10, max 30, value 25 gives 15 / 20 = 0.75; values outside the range clamp
        // to 0 or 1.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - mAbsoluteMin.doubleValue()) / range));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        if (mAbsoluteMin == null) {
            return null;
        }
        double value = mAbsoluteMin.doubleValue() + normalized * range();
        // The boxed type of the absolute min decides the result type; types other than the ones
        // checked fall through to Double.
        if (mAbsoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (mAbsoluteMin instanceof Float) {
            // Half mode rounds twice the value: 2.3 becomes round(4.6) = 5, divided by 2 gives
            // 2.5.
            float result = mHalf ? Math.round(value * 2d) / 2f : (float) value;
            return (T) Float.valueOf(result);
        } else if (mAbsoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        return (T) Double.valueOf(mHalf ? Math.round(value * 2d) / 2d : value);
    }

    private String label(T value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Integer || value instanceof Long) {
            // Whole values are labelled via long, so 3 with a step of 5 shows "15"; fractional
            // ones show doubles, so 2.5 with a step of 2 shows "5.0".
            return String.valueOf(value.longValue() * mStepValue);
        }
        return String.valueOf(value.doubleValue() * mStepValue);
    }

    private float toX(double normalized) {
        // With a 400 px width and 40 px insets, fraction 0.5 maps to 40 + 0.5 * 320 = 200.
        return (float) (mPadding + normalized * (getWidth() - 2 * mPadding));
    }

    private double toNormalized(float x) {
        float width = getWidth() - 2 * mPadding;
        // Inverse of toX; touches past either inset clamp to the ends, and a view too narrow for
        // its insets gives 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - mPadding) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for one label line plus three thumb radii plus vertical padding; the width is taken
        // as offered.
        int height = (int) (mTextSize + 3 * mThumbRadius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar's centre sits 1.5 thumb radii below the label baseline, leaving the thumb clear
        // of the text.
        float centerY = getPaddingTop() + mTextSize + 1.5f * mThumbRadius;
        mBarPaint.setColor(mBarBackgroundColor);
        canvas.drawRect(mPadding, centerY - mBarHeight / 2, getWidth() - mPadding, centerY + mBarHeight / 2, mBarPaint);
        double start = mHasMinThumb ? mNormalizedMin : 0d;
        // A disabled bar paints its fill and thumbs in the background colour.
        mBarPaint.setColor(isEnabled() ? mColor : mBarBackgroundColor);
        canvas.drawRect(toX(start), centerY - mBarHeight / 2, toX(mNormalizedMax), centerY + mBarHeight / 2, mBarPaint);
        mThumbPaint.setColor(isEnabled() ? mColor : mBarBackgroundColor);
        float textY = getPaddingTop() + mTextSize;
        if (mHasMinThumb) {
            canvas.drawCircle(toX(mNormalizedMin), centerY, mThumbRadius, mThumbPaint);
            canvas.drawText(label(getSelectedMinValue()), toX(mNormalizedMin), textY, mTextPaint);
        }
        canvas.drawCircle(toX(mNormalizedMax), centerY, mThumbRadius, mThumbPaint);
        canvas.drawText(label(getSelectedMaxValue()), toX(mNormalizedMax), textY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAbsoluteMin == null) {
            return false;
        }
        double position = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The min thumb is dragged when it is strictly nearer. When both thumbs overlap,
                // it is also dragged for a touch left of them or when they sit at the top end,
                // where only the min can move; with both at 1.0 a touch at 0.9 moves the min, with
                // both at 0.5 a touch at 0.7 moves the max.
                mDraggingMin = mHasMinThumb && (Math.abs(position - mNormalizedMin) < Math.abs(position - mNormalizedMax)
                        || mNormalizedMin == mNormalizedMax && (position < mNormalizedMin || mNormalizedMax >= 1d));
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(position);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // ACTION_UP also moves the thumb, so the final finger position is applied.
                moveThumb(position);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the dragged thumb to the position, snapped to the nearest selectable value and kept on
     * its side of the other thumb.
     */
    private void moveThumb(double position) {
        // With an int range 0 to 4, position 0.6 gives value 2.4, rounded to 2, which is fraction
        // 0.5.
        double snapped = toNormalized(toValue(position));
        if (mDraggingMin) {
            mNormalizedMin = Math.min(snapped, mNormalizedMax);
        } else {
            mNormalizedMax = Math.max(snapped, mHasMinThumb ? mNormalizedMin : 0d);
        }
        invalidate();
    }
}
