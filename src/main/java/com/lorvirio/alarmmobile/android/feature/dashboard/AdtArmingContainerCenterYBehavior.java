/*
 * Layout behavior that repositions two views inside the swipe-refresh child, the arming container
 * and the troubles layout beneath it, whenever a FrameLayout sibling in the CoordinatorLayout
 * changes. Both views are looked up by id on every change, so the behavior does nothing until both
 * exist, and reports no change when it is disabled.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Find the midpoint above the top of the dependency view and place the arming container
 * at that point, with the troubles layout directly below it.
 */
public class AdtArmingContainerCenterYBehavior extends CoordinatorLayout.Behavior<AlarmSwipeRefreshLayout> {

    private boolean mIsDebug = false;
    private boolean mEnabled = true;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        if (mEnabled) {
            View armingContainer = child.findViewById(R.id.arming_container);
            View troublesLayout = child.findViewById(R.id.security_sensors_troubles_layout);
            if (armingContainer != null && troublesLayout != null) {
                // The two views are centred as one block in the space above the dependency.
                // Example: a dependency top of 1000 and heights of 300 and 100 give a total of
                // 400, so the arming container goes to y 300 and the troubles layout to 600.
                int totalHeight = armingContainer.getHeight() + troublesLayout.getHeight();
                float newY = (dependency.getTop() - totalHeight) / 2;
                armingContainer.setY(newY);
                newY = armingContainer.getY() + armingContainer.getHeight();
                if (mIsDebug) BaseLogger.i("onDependentViewChanged - newY=" + newY);
                troublesLayout.setY(newY);
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

}
