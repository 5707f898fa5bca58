package com.lorvirio.alarmmobile.android.feature.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Set the {@link com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout}'s height to match
 * the dashboard handle's current top point plus the handle height, so that we know exactly where
 * to place the arming container.
 */
public class AdtArmingContainerSetHeightBehavior extends CoordinatorLayout.Behavior<AlarmSwipeRefreshLayout> {

    private boolean mIsDebug = false;

    private int mCachedHandleHeight;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        // The cast relies on the child being laid out directly in a CoordinatorLayout.
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

        // Height tracks the handle's top plus the cached handle height. For example, top 800 and
        // handle 40 give 840.
        mCachedHandleHeight = dependency.getHeight();
        params.height = dependency.getTop() + mCachedHandleHeight;
        if (mIsDebug) BaseLogger.i("onDependentViewChanged - height=" + params.height);

        // The params object is changed in place, and it must be set again for the new height to
        // take effect.
        child.setLayoutParams(params);
        return true;
    }

}
