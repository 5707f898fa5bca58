/*
 * Shows the autoplay options as a RecyclerView of single radio rows. Lists arrive through
 * submitList, and DiffUtil compares each one with the previous list so only changed rows are
 * rebound. Row taps are passed to itemClickListener with the tapped item. The adapter never
 * changes selection itself, so a checked state appears only after the caller submits a new list.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.BasicSingleRadioItemBinding
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem

class AutoplayVideoSettingsAdapter(
    val itemClickListener: (AutoplayVideoSettingsItem) -> Unit
) : ListAdapter<AutoplayVideoSettingsItem, AutoplayVideoSettingsAdapter.AutoplayVideoSettingsViewHolder>(
    AutoplayVideoSettingsItemDiffUtil()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AutoplayVideoSettingsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BasicSingleRadioItemBinding.inflate(
            layoutInflater,
            parent,
            false
        )

        val viewHolder = AutoplayVideoSettingsViewHolder(binding)
        // The listener is attached once per holder at creation rather than on every bind.
        setClickListener(viewHolder)
        return viewHolder
    }

    private fun setClickListener(viewHolder: AutoplayVideoSettingsViewHolder) {
        viewHolder.itemView.setOnClickListener {
            // adapterPosition is read at click time, so the item matches the row's current place
            // after list updates.
            val item = getItem(viewHolder.adapterPosition)
            itemClickListener.invoke(item)
        }
    }

    override fun onBindViewHolder(holder: AutoplayVideoSettingsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class AutoplayVideoSettingsViewHolder(
        private val binding: BasicSingleRadioItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(item: AutoplayVideoSettingsItem) {
            binding.radioButton.isChecked = item.selected
            binding.text.text = binding.text.context?.getString(item.title)
        }
    }

    class AutoplayVideoSettingsItemDiffUtil : DiffUtil.ItemCallback<AutoplayVideoSettingsItem>() {
        override fun areItemsTheSame(
            oldItem: AutoplayVideoSettingsItem,
            newItem: AutoplayVideoSettingsItem
        ): Boolean {
            // Rows keep their identity by option ordinal, so a selection change updates rows in
            // place instead of removing and inserting them.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: AutoplayVideoSettingsItem,
            newItem: AutoplayVideoSettingsItem
        ): Boolean {
            // Comparing selected makes both the previously checked and the newly checked rows
            // rebind when the choice moves.
            return oldItem.title == newItem.title &&
                    oldItem.selected == newItem.selected
        }

    }
}
