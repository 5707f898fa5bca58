package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

/**
 * Receives the item of the row the user clicked.
 */
public interface OnRecyclerViewClickListener<I> {
    void onItemClicked(I item);
}
