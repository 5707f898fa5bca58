package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.RecyclerView

/**
 * The list side of a drag-to-reorder: AlarmItemTouchHelperCallback asks it what may move and
 * tells it about moves and drops.
 */
interface ItemTouchHelperAdapter {
    /**
     * Called for each step of a drag; returns whether the item was moved.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called once when a drag ends, with the start and end positions of the whole drag.
     */
    fun dropped(fromPosition: Int, toPosition: Int)

    fun canDrag(position: Int): Boolean

    fun canDrop(position: Int): Boolean

    fun dragStarted(holder: RecyclerView.ViewHolder?) {
    }

    fun dragCancelled(holder: RecyclerView.ViewHolder?) {
    }
}
