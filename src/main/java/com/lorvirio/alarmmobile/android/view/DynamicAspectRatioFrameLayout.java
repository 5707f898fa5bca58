/*
 * Frame layout whose measured size comes from an aspect-ratio delegate, and whose scale and
 * translation can be put back to identity. Each measure pass hands the incoming specs to the
 * delegate and passes the Point it returns to the framework as the width and height specs.
 * Changing the ratio updates the delegate, schedules a new layout and redraw, then resets scale
 * and position and tells each registered scale listener that the scale is 1.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnScaleChangedListener;

import java.util.HashSet;
import java.util.Set;

public class DynamicAspectRatioFrameLayout extends FrameLayout
{
    private AspectRatioViewDelegate mAspectRatioViewDelegate;
    /**
     * Held in a HashSet, so adding the same listener twice registers it once, and the notification
     * order is not fixed.
     */
    private Set<OnScaleChangedListener> mOnScaleChangedListenersSet;

    public DynamicAspectRatioFrameLayout(Context context)
    {
        super(context);
        init();
    }

    public DynamicAspectRatioFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DynamicAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        mAspectRatioViewDelegate = new AspectRatioViewDelegate();
        mOnScaleChangedListenersSet = new HashSet<>();
    }

    public void resetScaleAndPosition()
    {
        resetLayoutToDefault();
        notifyScaleChangedListeners(1.f);
    }

    public void resetLayoutToDefault()
    {
        // Set scale to 1, 1.
        this.setScaleX(1.f);
        this.setScaleY(1.f);
        // Set offset to 0, 0.
        this.setX(this.getLeft());
        this.setY(this.getTop());
        // Pivots move back to the centre: a 300 px wide view gets pivot 150, and integer division
        // turns a 301 px width into 150 as well.
        this.setPivotX(this.getWidth() / 2);
        this.setPivotY(this.getHeight() / 2);
    }

    public void updateAspectRatio(float aspectRatio)
    {
        mAspectRatioViewDelegate.updateAspectRatio(aspectRatio);
        requestLayout();
        invalidate();
        resetScaleAndPosition();
    }

    private void notifyScaleChangedListeners(float scaleFactor)
    {
        for (OnScaleChangedListener listener : mOnScaleChangedListenersSet)
        {
            listener.onScaleChanged(scaleFactor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int hightMeasureSpec)
    {
        Point dimensions = mAspectRatioViewDelegate.onMeasure(widthMeasureSpec, hightMeasureSpec);
        super.onMeasure(dimensions.x, dimensions.y);
    }

    public void addOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener)
    {
        mOnScaleChangedListenersSet.add(onScaleChangedListener);
    }
}
