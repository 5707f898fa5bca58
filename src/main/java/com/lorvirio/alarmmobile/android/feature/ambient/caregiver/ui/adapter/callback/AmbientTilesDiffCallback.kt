/*
 * Compares old and new tile lists for DiffUtil. Identity is the tile type, so any two tiles of the
 * same type count as one item. Contents use the model's own equals, so only a difference that
 * equals detects leads to a rebind.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel

class AmbientTilesDiffCallback(
    private val oldList: List<AmbientTileModel>,
    private val newList: List<AmbientTileModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].type == newList[newItemPosition].type
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
