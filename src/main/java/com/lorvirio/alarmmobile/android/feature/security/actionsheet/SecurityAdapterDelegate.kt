/*
 * Plugs security toggle rows into a composite RecyclerView adapter. It inflates one binding per
 * row and copies a SecurityModel's label, listener and checked state onto the toggle. For diffing,
 * rows with the same name resource count as the same item, and full model equality decides whether
 * their contents changed.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.databinding.SecurityActionSheetItemBinding

class SecurityAdapterDelegate :
    AdapterDelegate<SecurityModel, SecurityAdapterDelegate.SecurityViewHolder>(SecurityModel::class.java) {

    /**
     * Passing false for attaching lets RecyclerView add the inflated row to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = SecurityViewHolder(
        SecurityActionSheetItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )

    override fun bindViewHolder(model: SecurityModel, viewHolder: SecurityViewHolder) {
        viewHolder.bind(model)
    }

    override fun areContentsTheSame(oldItem: SecurityModel, newItem: SecurityModel) = oldItem == newItem

    /**
     * Identity rests on the label resource alone, so two models with the same label are treated as
     * one item.
     */
    override fun areItemsTheSame(oldItem: SecurityModel, newItem: SecurityModel) = oldItem.name == newItem.name

    inner class SecurityViewHolder(
        private val binding: SecurityActionSheetItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SecurityModel) {
            binding.toggle.setText(item.name)
            binding.toggle.setOnCheckedChangeListener(item.listener)
            // The listener is attached first. When a recycled toggle held the opposite state,
            // assigning isChecked here fires the new model's listener.
            binding.toggle.isChecked = item.isChecked
        }
    }
}
