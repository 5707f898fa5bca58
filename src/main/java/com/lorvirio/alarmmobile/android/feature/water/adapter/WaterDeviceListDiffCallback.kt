package com.lorvirio.alarmmobile.android.feature.water.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two water device lists: a row is the same device when its id matches, and needs no
 * redraw when all its shown values match.
 */
class WaterDeviceListDiffCallback(
    private val oldItems: List<WaterDeviceListAdapterItem>,
    private val newItems: List<WaterDeviceListAdapterItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
