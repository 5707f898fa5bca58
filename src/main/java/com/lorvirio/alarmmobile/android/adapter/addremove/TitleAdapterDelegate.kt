/*
 * Renders TitleItemModel rows as static headers: it inflates a TitleItemBinding, binds the model
 * and passes the holder no callbacks. Unlike movable rows, these never report draggable or
 * droppable, and this class adds no onItemClear or onItemSelected handling.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.addremove.model.TitleItemModel
import com.lorvirio.alarmmobile.android.databinding.TitleItemBinding
import com.lorvirio.alarmmobile.android.view.holder.TitleItemViewHolder

class TitleAdapterDelegate : AddRemoveAdapterDelegate<TitleItemModel, TitleItemViewHolder>(
    TitleItemModel::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleItemViewHolder(binding)
    }

    override fun areItemsTheSame(oldItem: TitleItemModel, newItem: TitleItemModel): Boolean {
        return oldItem.titleRes == newItem.titleRes
    }

    override fun areContentsTheSame(oldItem: TitleItemModel, newItem: TitleItemModel): Boolean {
        // Data-class equality here covers only titleRes, so any two items with the same identity
        // also have equal contents.
        return oldItem == newItem
    }

    override fun bindViewHolder(model: TitleItemModel, viewHolder: TitleItemViewHolder) {
        viewHolder.bind(model)
    }

    override fun isItemSelected(item: TitleItemModel): Boolean {
        return item.isSelected
    }

    /**
     * Both drag and drop return false for every item, so this row type opts out of moving.
     */
    override fun canDrag(item: TitleItemModel): Boolean {
        return false
    }

    override fun canDrop(item: TitleItemModel): Boolean {
        return false
    }
}
