/*
 * Keeps the rows in a DataProvider that pairs every item with a long id. Those ids are reported as
 * stable ids, and item and id move together whenever the drag library calls onMoveItem. Subclasses
 * create the view holders and bind their own content; the base onBindViewHolder only sets the drag
 * handle's visibility. onCheckCanStartDrag accepts a touch only inside that handle. Turning
 * reordering on or off, and each drag start and end, rebinds every row.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list the user reorders by dragging rows by their handle (e.g. scenes, contact phone numbers).
 * The handle shows only while reordering is on.
 */
public abstract class AlarmDraggableItemAdapter<VH extends AlarmBaseDraggableItemViewHolder, T>
        extends RecyclerView.Adapter<VH> implements DraggableItemAdapter<VH> {

    /**
     * This holds the current order, and getAdapterItems reads it back after the user has dragged
     * rows.
     */
    protected final DataProvider<T> mProvider;
    /**
     * This stays false until setShowHideDragHandle(true) is called, and while it is false no drag
     * can start.
     */
    private boolean mShowDragHandle;

    /**
     * The items with an id each that stays with the item while it moves, as dragging needs.
     */
    protected static class DataProvider<T> {
        private final ArrayList<T> mItems = new ArrayList<>();
        private final ArrayList<Long> mIds = new ArrayList<>();
        /**
         * The counter is never reset, so items set again get new ids. For example, two items and
         * then three more give ids 0 and 1, then 2, 3 and 4.
         */
        private long mNextId;

        /**
         * Replaces every item. A null list leaves the provider empty.
         */
        void setItems(List<T> items) {
            mItems.clear();
            mIds.clear();
            if (items != null) {
                for (T item : items) {
                    mItems.add(item);
                    mIds.add(mNextId++);
                }
            }
        }

        public T getDataItem(int position) {
            return mItems.get(position);
        }

        long getItemId(int position) {
            return mIds.get(position);
        }

        int getCount() {
            return mItems.size();
        }

        /**
         * The item is removed and then inserted at toPosition in the already shortened list. For
         * example, items A, B, C moved from 0 to 2 give B, C, A. Both lists move the same way, so
         * each id stays with its item.
         */
        void moveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition) {
                return;
            }
            mItems.add(toPosition, mItems.remove(fromPosition));
            mIds.add(toPosition, mIds.remove(fromPosition));
        }

        /**
         * Returns a copy, so changing it does not reorder the adapter.
         */
        ArrayList<T> getItems() {
            return new ArrayList<>(mItems);
        }
    }

    public AlarmDraggableItemAdapter(List<T> adapterItems) {
        mProvider = new DataProvider<>();
        mProvider.setItems(adapterItems);
        // Stable ids let RecyclerView follow a row by its provider id while it moves.
        setHasStableIds(true);
    }

    public abstract VH createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Rows whose holder has no handle view are left as they are.
        if (holder.mDragHandle != null) {
            holder.mDragHandle.setVisibility(mShowDragHandle ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItemId(position);
    }

    /**
     * Shows or hides the drag handles, i.e. turns reordering on or off.
     */
    public void setShowHideDragHandle(boolean show) {
        mShowDragHandle = show;
        // Every row is rebound so that onBindViewHolder shows or hides each handle.
        notifyDataSetChanged();
    }

    /**
     * The items in their current order.
     */
    public ArrayList<T> getAdapterItems() {
        return mProvider.getItems();
    }

    public void setAdapterItems(List<T> items) {
        // This does not notify the adapter, so the rows show the new items only once the adapter
        // is notified.
        mProvider.setItems(items);
    }

    /**
     * A drag starts only from the handle, while it shows.
     */
    @Override
    public boolean onCheckCanStartDrag(@NonNull VH holder, int position, int x, int y) {
        View handle = holder.mDragHandle;
        if (!mShowDragHandle || handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        View itemView = holder.itemView;
        // Adding 0.5f before the cast rounds the handle's position to the nearest pixel; for
        // example, 12.6 gives 13.
        int handleLeft = (int) (handle.getX() + 0.5f);
        int handleTop = (int) (handle.getY() + 0.5f);
        // The row's translation is taken out of the touch point so it is compared in the same
        // layout coordinates as the handle's x and y.
        int touchX = x - (int) (itemView.getTranslationX() + 0.5f);
        int touchY = y - (int) (itemView.getTranslationY() + 0.5f);
        // Edges count as inside, so a handle 40 wide at left 10 accepts touch x from 10 to 50.
        return touchX >= handleLeft && touchX <= handleLeft + handle.getWidth()
                && touchY >= handleTop && touchY <= handleTop + handle.getHeight();
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull VH holder, int position) {
        // No range is given, so a drag is not limited to part of the list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        mProvider.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // All rows are rebound when a drag starts and again when it ends.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
