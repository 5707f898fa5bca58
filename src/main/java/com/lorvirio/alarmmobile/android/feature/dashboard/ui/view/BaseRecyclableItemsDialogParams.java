package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

/**
 * Measured heights (pixels) and height limits (percent of the screen) of a recyclable items dialog.
 */
public class BaseRecyclableItemsDialogParams {
    public final int mScreenHeight;
    public final int mFragmentHeight;
    public final int mRecyclerViewHeight;
    public final int mMaxHeightPct;
    public final int mMinHeightPct;

    public BaseRecyclableItemsDialogParams(int screenHeight, int fragmentHeight, int recyclerViewHeight, int maxHeightPct, int minHeightPct) {
        mScreenHeight = screenHeight;
        mFragmentHeight = fragmentHeight;
        mRecyclerViewHeight = recyclerViewHeight;
        mMaxHeightPct = maxHeightPct;
        mMinHeightPct = minHeightPct;
    }
}
