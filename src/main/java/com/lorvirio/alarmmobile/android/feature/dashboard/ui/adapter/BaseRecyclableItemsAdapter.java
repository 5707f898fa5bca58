/*
 * Keeps its own list of items in mItems, replaced as a whole by setItems. Each row is bound by
 * handing the item at that position and the shared listener to the view holder's onBind, and the
 * row count is the list's size.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a plain list of items; each row is bound with the item and the adapter's listener.
 */
public abstract class BaseRecyclableItemsAdapter<I, VH extends BaseRecyclableItemViewHolder<I, L>, L> extends RecyclerView.Adapter<VH> {

    protected final List<I> mItems = new ArrayList<>();
    protected L mListener;

    public BaseRecyclableItemsAdapter(L listener) {
        mListener = listener;
    }

    public void setItems(List<I> items) {
        mItems.clear();
        // A null list leaves the adapter empty rather than failing.
        if (items != null) {
            mItems.addAll(items);
        }
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public I getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(mItems.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
