package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a {@link BaseRecyclableItemsAdapter}: binds one item and reports clicks to the listener.
 */
public abstract class BaseRecyclableItemViewHolder<I, L> extends RecyclerView.ViewHolder {

    public BaseRecyclableItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(I item, L listener);
}
