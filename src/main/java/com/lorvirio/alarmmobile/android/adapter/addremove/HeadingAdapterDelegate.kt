/*
 * Renders heading rows in the add/remove list and keeps them fixed. They can be neither dragged
 * nor dropped onto, so AddRemoveDelegate rejects any move that starts or ends on a heading.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.addremove.model.HeadingItemModel
import com.lorvirio.alarmmobile.android.databinding.HeadingItemBinding
import com.lorvirio.alarmmobile.android.view.holder.HeadingItemViewHolder

class HeadingAdapterDelegate : AddRemoveAdapterDelegate<HeadingItemModel, HeadingItemViewHolder>(HeadingItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeadingItemViewHolder(
            HeadingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Identity uses only titleRes, so two headings with the same title resource count as the same
     * row, and any other differences show up only through the full equality in areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: HeadingItemModel, newItem: HeadingItemModel): Boolean {
        return oldItem.titleRes == newItem.titleRes
    }

    override fun areContentsTheSame(oldItem: HeadingItemModel, newItem: HeadingItemModel): Boolean {
        return oldItem == newItem
    }

    override fun bindViewHolder(model: HeadingItemModel, viewHolder: HeadingItemViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * AddRemoveDelegate's getLastSelectedIndex counts this, so a heading flagged as selected can
     * move where the selected section is taken to end.
     */
    override fun isItemSelected(model: HeadingItemModel) = model.isSelected

    override fun canDrag(model: HeadingItemModel) = false

    override fun canDrop(model: HeadingItemModel) = false
}
