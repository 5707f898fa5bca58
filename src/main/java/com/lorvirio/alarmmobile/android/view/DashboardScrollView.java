/*
 * A NestedScrollView that can be told to stop stealing touch gestures from its children and that
 * reports scroll changes to an optional listener. Interception is on by default. The
 * scroll-stopped notification is not raised by this class; a caller must invoke onScrollStopped.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class DashboardScrollView extends NestedScrollView
{
    private boolean mShouldIntercept;
    private ScrollViewListener mScrollViewListener = null;

    public DashboardScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mShouldIntercept = true;
    }

    /**
     * When interception is off, the method returns false without calling the superclass, so the
     * touched child keeps the whole gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Don't let the scroll view intercept childrens' touch events
        return mShouldIntercept && super.onInterceptTouchEvent(event);
    }

    public void setShouldIntercept(boolean shouldIntercept)
    {
        mShouldIntercept = shouldIntercept;
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener)
    {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        super.onScrollChanged(x, y, oldX, oldY);
        if (mScrollViewListener != null)
        {
            mScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * Nothing in this class calls this method; the caller decides when scrolling has stopped and
     * triggers the notification.
     */
    public void onScrollStopped()
    {
        if (mScrollViewListener != null)
        {
            mScrollViewListener.onScrollStopped();
        }
    }
}
