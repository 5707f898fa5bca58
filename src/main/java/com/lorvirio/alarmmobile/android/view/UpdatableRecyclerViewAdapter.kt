package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import java.util.Collections

/**
 * A adapter which can be used to display a list of UpdatablePresentables.
 * Subclasses must provide the viewholder that will be used to display the data.
 *
 * @param VH The ViewHolder type.
 * @param P An UpdatablePresentable implementer.
 */
abstract class UpdatableRecyclerViewAdapter<VH, P : UpdatablePresentable> (private val onItemMovedListener: OnItemMovedListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Mutated in place; setItems copies entries in, so the caller's list is never kept.
     */
    private var items = mutableListOf<P>()

    open fun getItems(): List<P> = items

    /**
     * Replaces everything and refreshes the whole list, with no per-item change events.
     */
    open fun setItems(value: List<P>) {
        val copy = value.toList()
        items.clear()
        items.addAll(copy)

        notifyDataSetChanged()
    }

    /**
     * Every holder must be an UpdatableViewHolder, or this cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UpdatableViewHolder<P>).update(getItem(position))
    }

    override fun getItemCount() = getItems().size

    /**
     * The view type comes from the presentable, so holders are chosen per item type.
     */
    override fun getItemViewType(position: Int) = getItems()[position].presentableType

    /**
     * Get an item at the specified index.
     *
     * @param index The index.
     */
    fun getItem(index: Int) = getItems()[index]

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (!canDrop(toPosition)) {
            return false
        }

        moveItem(fromPosition, toPosition)
        return true
    }

    /**
     * Perform the actual move.
     *
     * @param fromPosition The initial position.
     * @param toPosition The target position.
     */
    protected fun moveItem(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps shift the items in between by one: moving 1 to 4 in [A,B,C,D,E] gives
        // [A,C,D,E,B], matching notifyItemMoved.
        if (fromPosition < toPosition) {
            // Moving down
            for (i in fromPosition until toPosition) {
                Collections.swap(getItems() as MutableList<P>, i, i + 1)
            }
        } else {
            // Moving up
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(getItems() as MutableList<P>, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The list is reordered during onItemMove; the listener hears only about the final drop.
     */
    override fun dropped(fromPosition: Int, toPosition: Int) {
        onItemMovedListener?.onItemPositionChanged(fromPosition, toPosition)
    }

    override fun canDrag(position: Int) = true

    override fun canDrop(position: Int) = true
}
