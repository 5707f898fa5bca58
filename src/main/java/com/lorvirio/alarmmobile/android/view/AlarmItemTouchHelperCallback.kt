/*
 * Turns ItemTouchHelper callbacks into adapter calls: getMovementFlags asks canDrag, onMove asks
 * canDrop and performs each step through onItemMove, and the two position fields hold the first
 * source and latest target of the current drag, so clearView can report one net drop instead of
 * every intermediate step.
 */
package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag-to-reorder with a long press, driven by an ItemTouchHelperAdapter. The adapter
 * hears of a drop once, when the item ends elsewhere than it started, and of the end of every drag
 * through dragCancelled, which clears the dragged row's look.
 */
class AlarmItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    private var dragFromPosition = RecyclerView.NO_POSITION
    private var dragToPosition = RecyclerView.NO_POSITION

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // A holder no longer bound to the adapter reports NO_POSITION and gets no drag flags, so
        // canDrag is never asked about an invalid position.
        val dragFlags = if (position != RecyclerView.NO_POSITION && adapter.canDrag(position)) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            0
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || !adapter.canDrop(to)) {
            return false
        }
        val moved = adapter.onItemMove(from, to)
        if (moved) {
            // Only the first successful step sets the source, so a drag from 2 through 3 and 4 to
            // 5 keeps 2 as the source while the target ends at 5.
            if (dragFromPosition == RecyclerView.NO_POSITION) {
                dragFromPosition = from
            }
            dragToPosition = to
        }
        // Returning false when onItemMove refuses leaves the item where it is and records nothing.
        return moved
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Starting a new drag clears any positions left over, so an earlier gesture cannot leak
        // into this drop.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragFromPosition = RecyclerView.NO_POSITION
            dragToPosition = RecyclerView.NO_POSITION
            adapter.dragStarted(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A drag from 2 to 5 and back to 2 ends with source equal to target, so no drop is
        // reported; a drag that never moved keeps source NO_POSITION and is skipped too.
        if (dragFromPosition != RecyclerView.NO_POSITION && dragFromPosition != dragToPosition) {
            adapter.dropped(dragFromPosition, dragToPosition)
        }
        adapter.dragCancelled(viewHolder)
        // Reset after reporting, so the next drag starts from NO_POSITION even if no drag-state
        // change comes first.
        dragFromPosition = RecyclerView.NO_POSITION
        dragToPosition = RecyclerView.NO_POSITION
    }
}
