/*
 * Supplies a RecyclerView with a Wi-Fi network list made of header, network and add rows.
 * getItemViewType reads each item's presentableType. onCreateViewHolder turns that code into a
 * WiFiNetworkItemType and inflates the matching layout. onBindViewHolder then casts the item at
 * the same position to the presentable its holder expects. Clicks on network rows go to
 * onClickNetworkItemListener, while the add row receives onClickNetworkAddListener once, when its
 * holder is created.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.android.moni.R

class WiFiNetworkAdapter(
    private val onClickNetworkItemListener: (WiFiNetworkItemPresentable) -> Unit,
    private val onClickNetworkAddListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing or changing this list does not notify the RecyclerView, so the caller has to do
     * that. Each element's presentableType must agree with its class, or the casts in
     * onBindViewHolder throw.
     */
    var items: MutableList<WiFiNetworkPresentable> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WiFiNetworkViewHolder<out WiFiNetworkPresentable> {
        val viewHolder: WiFiNetworkViewHolder<out WiFiNetworkPresentable>
        // fromInt returns null for a code with no enum constant, which falls to the else branch
        // and throws.
        when (WiFiNetworkItemType.fromInt(viewType)) {
            WiFiNetworkItemType.HEADER -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.wifi_network_list_header, parent, false)
                viewHolder = WiFiNetworkHeaderViewHolder(itemView)
            }
            WiFiNetworkItemType.NETWORK_ITEM -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.wifi_network_list_item, parent, false)
                viewHolder = WiFiNetworkItemViewHolder(itemView)
            }
            WiFiNetworkItemType.ADD -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.wifi_network_list_add, parent, false)
                viewHolder = WiFiNetworkAddViewHolder(itemView, onClickNetworkAddListener)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add rows have no branch here, so they are never updated after creation.
        when (holder) {
            is WiFiNetworkHeaderViewHolder -> {
                val presentable: WiFiNetworkHeaderPresentable = items[position] as WiFiNetworkHeaderPresentable
                holder.update(presentable)
            }
            is WiFiNetworkItemViewHolder -> {
                val presentable: WiFiNetworkItemPresentable = items[position] as WiFiNetworkItemPresentable
                holder.update(presentable)
                // This is set on every bind, so a recycled holder reports the network it currently
                // shows.
                holder.setOnClickListener { onClickNetworkItemListener(presentable) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].presentableType
    }
}
