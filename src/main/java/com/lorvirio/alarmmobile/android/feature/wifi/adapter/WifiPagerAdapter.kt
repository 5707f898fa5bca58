/*
 * Supplies pages of Wi-Fi cards to a RecyclerView: the first page holds networks and each later
 * page holds one chunk of profiles. updatePages builds the new page list, diffs it against the
 * current list and publishes the changes. A bind either hands a whole page to the holder or, for a
 * true payload, only refreshes that page in place. Each page receives the click listener when it
 * is created.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardWifiContainerBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.WifiCardViewHolder
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles.ProfilesPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.wifinetwork.NetworkPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.util.WifiCardPagesDiffCallback

class WifiPagerAdapter(val clickListener: WifiCardClickListener) : RecyclerView.Adapter<WifiCardViewHolder>() {

    private var pages = mutableListOf<WifiPagerPage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = CardWifiContainerBinding.inflate(inflater, parent, false)

        return WifiCardViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: WifiCardViewHolder, position: Int) {
        holder.onBindViewHolder(pages[position])
    }

    override fun onBindViewHolder(holder: WifiCardViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            // A payload of true refreshes the page already bound from its own cardItems without
            // rebinding the holder; any other payload does nothing.
            payloads[0] == true -> {
                refreshPage(pages[position].cardItems, position)
            }
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun getItemId(position: Int): Long = pages[position].hashCode().toLong()

    private fun refreshPage(list: List<WifiCardPresentable>, position: Int) {
        pages[position].apply {
            this.cardItems = list
            refresh()
        }
    }

    fun updatePages(context: Context, items: WifiCardPresentables) {
        val wifiPages = mutableListOf<WifiPagerPage>()

        NetworkPagerPage(context, items.networks).apply {
            setClickListeners(clickListener)
            wifiPages.add(this)
        }

        items.threeProfileChunks().forEach { chunk ->
            ProfilesPagerPage(context, chunk).apply {
                setClickListeners(clickListener)
                wifiPages.add(this)
            }
        }

        // The diff runs synchronously on the calling thread and must finish before pages is
        // cleared, since the callback compares the old list against the new one.
        val diffCount = DiffUtil.calculateDiff(WifiCardPagesDiffCallback(pages, wifiPages))

        pages.clear()
        pages.addAll(wifiPages)

        // Dispatching after the swap means the adapter already reports the new count when
        // RecyclerView applies the inserts, removals and moves.
        diffCount.dispatchUpdatesTo(this)
    }
}
