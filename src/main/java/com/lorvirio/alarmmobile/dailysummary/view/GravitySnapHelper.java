/*
 * Extends LinearSnapHelper for horizontal lists. findSnapView chooses the child to settle on, and
 * calculateDistanceToFinalSnap gives how far to scroll so that child lines up with the padded
 * start or end edge. Which edge is used comes from the gravity resolved against the layout
 * direction. Vertical layout managers get a distance of zero here; findSnapView also hands
 * non-linear managers to the base class.
 */
package com.lorvirio.alarmmobile.dailysummary.view;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the item nearest to the start (or end) edge of a horizontal list onto that edge.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int mGravity;
    /**
     * Cached between calls and rebuilt only when a different layout manager is passed.
     */
    private OrientationHelper mHorizontalHelper;

    public GravitySnapHelper(int gravity) {
        mGravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // The distance is the child's edge minus the padded edge. For example, with start
            // gravity, a decorated start of 40 and a start padding of 16, the list scrolls 24 px
            // forward; a negative value scrolls back.
            out[0] = isStart(layoutManager)
                    ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                    : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        boolean start = isStart(layoutManager);
        // The first visible item is taken for start gravity and the last visible item for end
        // gravity.
        int position = start ? linearLayoutManager.findFirstVisibleItemPosition() : linearLayoutManager.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = layoutManager.findViewByPosition(position);
        if (child == null) {
            return null;
        }
        // The edge item snaps when at least half of it shows; otherwise its neighbour does, unless
        // the list is already at its end.
        boolean lastItem = start ? linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                : linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        // How much of the edge item is inside the padded area. For example, with start gravity, a
        // child whose decorated end is 136 and a start padding of 16 shows 120 px.
        int visible = start ? helper.getDecoratedEnd(child) - helper.getStartAfterPadding()
                : helper.getEndAfterPadding() - helper.getDecoratedStart(child);
        // With a 200 px child, 120 visible px passes the half mark of 100, so the child snaps. At
        // 80 px the neighbour snaps, unless the list is at its end; then null is returned and no
        // snap happens.
        if (visible >= helper.getDecoratedMeasurement(child) / 2 || lastItem) {
            return lastItem && visible < helper.getDecoratedMeasurement(child) / 2 ? null : child;
        }
        // This can return null when the neighbour is not laid out.
        return layoutManager.findViewByPosition(start ? position + 1 : position - 1);
    }

    private boolean isStart(RecyclerView.LayoutManager layoutManager) {
        // getAbsoluteGravity turns START and END into LEFT or RIGHT for the layout direction, so
        // START in a right-to-left layout becomes RIGHT and takes the end branch.
        int gravity = GravityCompat.getAbsoluteGravity(mGravity, layoutManager.getLayoutDirection());
        return gravity == Gravity.START || gravity == Gravity.LEFT;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Compares the manager by identity, so attaching the helper to another list builds a fresh
        // helper.
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
