package com.lorvirio.alarmmobile.android.feature.wifi.util

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable

/**
 * Compares the profiles shown before and after a refresh: same profile by identifier, changed row
 * when its paused state or polling changed.
 */
class ProfilesDiffCallback(
    private val oldList: List<ProfilePresentable>,
    private val newList: List<ProfilePresentable>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].identifier == newList[newItemPosition].identifier
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.deviceStatus == newItem.deviceStatus && oldItem.isProfilePolling == newItem.isProfilePolling
    }
}
