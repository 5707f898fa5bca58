package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when they belong to the same setting and action.
 */
class BottomGroupItemDiffUtilItemCallback : DiffUtil.ItemCallback<BottomGroupItem>() {

    override fun areItemsTheSame(oldItem: BottomGroupItem, newItem: BottomGroupItem): Boolean =
        oldItem.settingId == newItem.settingId && oldItem.action == newItem.action

    override fun areContentsTheSame(oldItem: BottomGroupItem, newItem: BottomGroupItem): Boolean = oldItem == newItem
}
