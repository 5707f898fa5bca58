package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * Base ViewHolder class for Draggable list items within alarm
 *
 * This is an abstract class to be subclasses for each list
 */
public abstract class AlarmBaseDraggableItemViewHolder extends AbstractDraggableItemViewHolder {

    public View mContainer;
    public View mDragHandle;

    /**
     * BaseViewHolder constructor.
     * @param v the View
     * @param contentDescription the desired contentDescription on the Drag handle
     */
    public AlarmBaseDraggableItemViewHolder(View v, String contentDescription) {
        super(v);

        // These abstract getters run inside the constructor, before subclass fields are set.
        // Implementations must return constants and not depend on subclass state.
        mContainer = v.findViewById(getContainerResourceId());
        mDragHandle = v.findViewById(getDragHandleResourceId());
        // The caller's description is appended directly after the drag text, with no separator
        // added.
        AccessibilityExtensionsKt.setTalkBackActionDescription(mDragHandle, v.getResources().getString(R.string.accessibility_and_drag_to_reorder) + contentDescription);
    }

    /**
     * BaseViewHolder constructor using the default accessibility contentDescription
     * @param v the View
     */
    public AlarmBaseDraggableItemViewHolder(View v) {
        super(v);

        mContainer = v.findViewById(getContainerResourceId());
        mDragHandle = v.findViewById(getDragHandleResourceId());
        // Without a custom description, the reorder text and the drag text are passed as two
        // separate arguments.
        AccessibilityExtensionsKt.setTalkBackActionDescription(mDragHandle, v.getResources().getString(R.string.accessibility_reorder_item), v.getResources().getString(R.string.accessibility_and_drag_to_reorder));
    }

    /**
     * Function to return the resource ID of the drag handle
     * @return resourceID
     */
    protected abstract int getDragHandleResourceId();

    /**
     * Function to return the resource ID of the container
     * @return resourceID
     */
    protected abstract int getContainerResourceId();
}
