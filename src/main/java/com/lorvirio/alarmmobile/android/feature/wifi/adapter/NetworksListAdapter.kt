/*
 * Shows a share-Wi-Fi card at position 0 followed by network group cards, and binds every card to
 * one shared click listener. Counts and contents come from the constructor list rather than from
 * any list submitted to ListAdapter, so the diff callback plays no part in what is shown.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiCardNetworkGroupBinding
import com.lorvirio.alarmmobile.android.databinding.WifiCardShareWifiBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.NetworksListViewHolder
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.ShareWifiViewHolder
import com.lorvirio.alarmmobile.android.feature.wifi.util.NetworksDiffCallback
import kotlin.properties.Delegates

class NetworksListAdapter(private var networks: List<NetworkPresentable>)
    : ListAdapter<NetworkPresentable, RecyclerView.ViewHolder>(NetworksDiffCallback()) {

    companion object

    /**
     * Reading this before it is assigned throws IllegalStateException, which the first bind does.
     */
    var networkListener: WifiCardClickListener by Delegates.notNull()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View type 0 is the share card, everything else is a network group
        return if (viewType == 0) {
            val itemBinding = WifiCardShareWifiBinding.inflate(layoutInflater)
            ShareWifiViewHolder(itemBinding)
        } else {
            val itemBinding = WifiCardNetworkGroupBinding.inflate(layoutInflater)
            NetworksListViewHolder(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NetworksListViewHolder -> holder.bind(networks[position], networkListener)
            is ShareWifiViewHolder -> holder.setClickListener(networkListener)
        }
    }

    override fun getItemCount(): Int = networks.size

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }
}
