/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children. On touch-down it records the
 * position. On a move, a horizontal distance beyond the touch slop means it does not intercept. A
 * vertical distance beyond the slop asks the parent not to intercept. Otherwise it defers to
 * SwipeRefreshLayout.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;

public class AlarmSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mPrevX;
    private float mPrevY;
    private int mTouchSlop;

    public AlarmSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Branding colors are skipped in the layout editor, where isInEditMode is true.
        if (!isInEditMode()) {
            setColorSchemeColors(AlarmMobile.getApplicationInstance().getBrandingManager().getAccentColor());
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.background_elevated));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                final float eventY = event.getY();
                float xDiff = Math.abs(eventX - mPrevX);
                float yDiff = Math.abs(eventY - mPrevY);

                // If the user is swiping horizontally, don't intercept the events
                if (xDiff > mTouchSlop) {
                    return false;
                }

                if (yDiff > mTouchSlop) {
                    // Vertical movement beyond the slop stops the parent from stealing the
                    // gesture, then falls through to the super call.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
