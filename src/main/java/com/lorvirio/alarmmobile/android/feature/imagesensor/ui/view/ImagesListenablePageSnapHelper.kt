package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * PagerSnapHelper that snaps one item at a time and reports each
 * target snap position to a listener.
 */
class ImagesListenablePageSnapHelper(
    private var mListener: TargetSnapPositionListener): PagerSnapHelper() {

    interface TargetSnapPositionListener {
        fun onTargetSnapPosition(position: Int)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int, velocityY: Int
    ): Int {
        // -1 is RecyclerView.NO_POSITION, so an empty list gets no snap and the listener is not
        // called.
        if (layoutManager.itemCount == 0) return -1

        var itemPosition: Int
        // Direction comes from the velocity on the scrollable axis; zero velocity counts as
        // backward.
        val moveForward = if (layoutManager.canScrollHorizontally())  velocityX > 0 else  velocityY > 0

        if (moveForward) {
            // The layout manager must be a LinearLayoutManager, or this cast throws. Forward
            // targets the item after the first visible one, held at the last item.
            itemPosition = minOf((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1,
                layoutManager.itemCount - 1)
        } else {
            itemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        // The listener hears every computed target, even when it equals the current page.
        mListener.onTargetSnapPosition(itemPosition)
        return itemPosition
    }

}
