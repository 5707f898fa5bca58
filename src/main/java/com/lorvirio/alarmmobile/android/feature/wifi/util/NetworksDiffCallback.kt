package com.lorvirio.alarmmobile.android.feature.wifi.util

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable

/**
 * Networks are the same item when their identifier matches; their row changes when the group,
 * enabled state or connected count changes.
 */
class NetworksDiffCallback : DiffUtil.ItemCallback<NetworkPresentable>() {
    override fun areItemsTheSame(oldItem: NetworkPresentable, newItem: NetworkPresentable): Boolean {
        return oldItem.identifier == newItem.identifier
    }

    override fun areContentsTheSame(oldItem: NetworkPresentable, newItem: NetworkPresentable): Boolean {
        return oldItem.networkGroup == newItem.networkGroup &&
                oldItem.isDisabled == newItem.isDisabled &&
                oldItem.numOnline == newItem.numOnline
    }
}
