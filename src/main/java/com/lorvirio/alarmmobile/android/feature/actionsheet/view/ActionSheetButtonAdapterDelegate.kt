/*
 * Lets the composite adapter show ActionSheetButtonModel items as buttons inflated from the
 * BaseActionSheetButton layout. createViewHolder inflates a binding and wraps it, and
 * bindViewHolder copies text, colours, tint, the enabled state and the click handler from the
 * model onto the root view on every bind. The two diff callbacks decide whether a changed list
 * moves items or rebinds them.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.databinding.BaseActionSheetButtonBinding
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel

class ActionSheetButtonAdapterDelegate : AdapterDelegate<ActionSheetButtonModel, ActionSheetButtonAdapterDelegate.ActionSheetButtonViewHolder>(ActionSheetButtonModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BaseActionSheetButtonBinding.inflate(inflater, parent, false)
        return ActionSheetButtonViewHolder(binding)
    }

    override fun bindViewHolder(model: ActionSheetButtonModel, viewHolder: ActionSheetButtonViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ActionSheetButtonModel, newItem: ActionSheetButtonModel): Boolean {
        // Identity is full equality of the models, so a model that differs in any way counts as a
        // different item and is not treated as an update.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ActionSheetButtonModel, newItem: ActionSheetButtonModel): Boolean {
        // Compares text alone; it is only consulted for pairs that areItemsTheSame already
        // matched.
        return oldItem.text == newItem.text
    }

    inner class ActionSheetButtonViewHolder(private val baseActionSheetButtonBinding: BaseActionSheetButtonBinding) : RecyclerView.ViewHolder(baseActionSheetButtonBinding.root) {

        fun bind(item: ActionSheetButtonModel) {
            baseActionSheetButtonBinding.root.apply {
                text = item.text
                setTextColor(item.textColor)
                backgroundTintList = item.backgroundTint
                // The listener is replaced on every bind, so a recycled view always calls the
                // listener of the model it currently shows.
                setOnClickListener { item.listener(it) }
                isEnabled = item.isEnabled
            }
        }
    }
}
