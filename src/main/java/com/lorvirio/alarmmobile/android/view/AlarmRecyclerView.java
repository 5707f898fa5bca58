/*
 * Wraps every adapter given through setAdapter or swapAdapter in a RecyclerViewDragDropManager
 * wrapper, creating the manager on the first non-null adapter and applying the remembered
 * draggable flag to it. The wrapper kept is the one refreshData notifies, and it is released
 * before each new wrap and in onDestroyView. onPause cancels a drag in progress; onDestroyView
 * releases the manager and detaches the adapter, after which a later setAdapter builds a fresh
 * manager.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

/**
 * A vertical list whose rows can be reordered by dragging their handles while it is draggable.
 * The adapter given must be a draggable item adapter; it is wrapped for drag and drop.
 */
public class AlarmRecyclerView extends RecyclerView {

    private RecyclerViewDragDropManager mDragDropManager;
    private RecyclerView.Adapter<?> mWrappedAdapter;
    private boolean mIsDraggable;

    public AlarmRecyclerView(Context context) {
        this(context, null);
    }

    public AlarmRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout manager named in the XML attributes is kept; only without one is a vertical
        // linear manager set.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(wrap(adapter));
    }

    @Override
    public void swapAdapter(@Nullable Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(wrap(adapter), removeAndRecycleExistingViews);
    }

    private RecyclerView.Adapter<?> wrap(@Nullable Adapter<?> adapter) {
        // The previous wrapper is released first, so replacing the adapter, or clearing it with
        // null, never leaves an old wrapper alive.
        releaseWrappedAdapter();
        if (adapter == null) {
            return null;
        }
        if (mDragDropManager == null) {
            mDragDropManager = new RecyclerViewDragDropManager();
            // setDraggable may have run before the manager existed, so the stored flag is copied
            // onto the new manager.
            mDragDropManager.setInitiateOnMove(mIsDraggable);
            mDragDropManager.setInitiateOnLongPress(mIsDraggable);
            mDragDropManager.attachRecyclerView(this);
        }
        mWrappedAdapter = mDragDropManager.createWrappedAdapter(adapter);
        return mWrappedAdapter;
    }

    /**
     * Turns dragging rows on or off; turning it off ends a drag in progress.
     */
    public void setDraggable(boolean isDraggable) {
        mIsDraggable = isDraggable;
        if (mDragDropManager != null) {
            mDragDropManager.setInitiateOnMove(isDraggable);
            mDragDropManager.setInitiateOnLongPress(isDraggable);
            if (!isDraggable) {
                mDragDropManager.cancelDrag();
            }
        }
    }

    public boolean isDraggable() {
        return mIsDraggable;
    }

    /**
     * Redraws every row after the adapter's items were replaced.
     */
    public void refreshData() {
        if (mWrappedAdapter != null) {
            mWrappedAdapter.notifyDataSetChanged();
        }
    }

    public void onPause() {
        if (mDragDropManager != null) {
            mDragDropManager.cancelDrag();
        }
    }

    public void onDestroyView() {
        if (mDragDropManager != null) {
            mDragDropManager.release();
            mDragDropManager = null;
        }
        // super.setAdapter bypasses wrap, so the list lets go of the wrapper before the wrapper is
        // released.
        super.setAdapter(null);
        releaseWrappedAdapter();
    }

    private void releaseWrappedAdapter() {
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
    }
}
