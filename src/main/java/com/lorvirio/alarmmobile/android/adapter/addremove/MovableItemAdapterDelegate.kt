/*
 * Renders MovableItemModel rows: each holder gets a freshly inflated MovableListItemBinding, the
 * add/remove callback and the two action-description resources. On every bind, the holder's
 * start-drag signal is forwarded to touchHelperCallback. Rows of this type always report draggable
 * and droppable, and their selection is read straight from the model.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.addremove.model.MovableItemModel
import com.lorvirio.alarmmobile.android.databinding.MovableListItemBinding
import com.lorvirio.alarmmobile.android.view.holder.MovableItemViewHolder

class MovableItemAdapterDelegate(
    private val addItemActionDescriptionRes: Int,
    private val removeItemActionDescriptionRes: Int,
    private val addRemoveItemCallback: (MovableItemModel<*>) -> Unit,
    private val touchHelperCallback: (MovableItemViewHolder) -> Unit
) : AddRemoveAdapterDelegate<MovableItemModel<*>, MovableItemViewHolder>(
    MovableItemModel::class.java
) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MovableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MovableItemViewHolder(binding, addRemoveItemCallback, addItemActionDescriptionRes, removeItemActionDescriptionRes)
    }

    /**
     * Two models count as the same row when their titleRes matches, so two movable items sharing
     * one title resource are treated as one identity.
     */
    override fun areItemsTheSame(oldItem: MovableItemModel<*>, newItem: MovableItemModel<*>): Boolean {
        return oldItem.titleRes == newItem.titleRes
    }

    /**
     * Only isSelected is compared, so a change to iconRes or wrappedItem under the same title and
     * selection reports unchanged contents.
     */
    override fun areContentsTheSame(oldItem: MovableItemModel<*>, newItem: MovableItemModel<*>): Boolean {
        return oldItem.isSelected == newItem.isSelected
    }

    override fun bindViewHolder(model: MovableItemModel<*>, viewHolder: MovableItemViewHolder) {
        viewHolder.bind(model)
        // The listener is replaced on every bind; when the holder signals a drag start, the lambda
        // passes this same holder to touchHelperCallback.
        viewHolder.setOnStartDragListener { touchHelperCallback(viewHolder) }
    }

    override fun onItemClear(viewHolder: MovableItemViewHolder) {
        viewHolder.onItemClear()
    }

    override fun onItemSelected(viewHolder: MovableItemViewHolder) {
        viewHolder.onItemSelected()
    }

    override fun isItemSelected(item: MovableItemModel<*>): Boolean {
        return item.isSelected
    }

    override fun canDrag(item: MovableItemModel<*>): Boolean {
        return true
    }

    override fun canDrop(item: MovableItemModel<*>): Boolean {
        return true
    }
}
