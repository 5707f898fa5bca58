/*
 * Compares two fence snapshots for DiffUtil. DiffUtil asks for both sizes, then matches items by
 * position pairs, and checks contents only for pairs already found to be the same item.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo

/**
 * Fences are the same item when their ids match; a row is redrawn when its name, status or
 * primary flag changed.
 */
class AmbientFenceInfoDiffCallback(
    private val oldFences: List<AmbientFenceInfo>,
    private val newFences: List<AmbientFenceInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldFences.size

    override fun getNewListSize(): Int = newFences.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldFences[oldItemPosition].fenceId == newFences[newItemPosition].fenceId

    /**
     * A fence renamed from Home to House keeps its fenceId. It is therefore the same item with
     * changed contents and is rebound in place. A change in a field not compared here leaves the
     * row as it was.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldFence = oldFences[oldItemPosition]
        val newFence = newFences[newItemPosition]
        return oldFence.fenceName == newFence.fenceName && oldFence.fenceStatus == newFence.fenceStatus &&
                oldFence.isPrimaryFence == newFence.isPrimaryFence
    }
}
