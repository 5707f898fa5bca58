/*
 * Builds the network card page. The networks are laid out as a single-row grid with one column per
 * network and even spacing, and refresh hands a new list to the adapter.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.wifinetwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvirio.alarmmobile.android.databinding.CardWifiNetworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.adapter.NetworksListAdapter
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage
import com.lorvirio.alarmmobile.android.moni.R
import unnamed.EvenGridSpacingItemDecoration

class NetworkPagerPage(context: Context, items: List<NetworkPresentable>): WifiPagerPage(items) {

    private val viewBinding = CardWifiNetworkLayoutBinding.inflate(LayoutInflater.from(context))

    private val networksAdapter = NetworksListAdapter(items)

    override val view: View = viewBinding.root

    var items: List<NetworkPresentable> = items
        private set

    init {
        viewBinding.recyclerView.run {
            // Span count and spacing both come from the item count at construction, and refresh
            // does not update them, so a later list of another length keeps the old column count;
            // an empty list gives a span count of 0, which GridLayoutManager rejects.
            layoutManager = GridLayoutManager(context, items.count())
            val marginSmall = this.resources.getDimension(R.dimen.wifi_card_spacing_sm).toInt()
            addItemDecoration(EvenGridSpacingItemDecoration(items.count(), marginSmall))
            adapter = networksAdapter
        }
    }

    override fun refresh(cards: List<WifiCardPresentable>) {
        val items = ArrayList<NetworkPresentable>(cards.size)
        cards.forEach {
            // Every card must be a NetworkPresentable, otherwise a ClassCastException is thrown.
            items.add(it as NetworkPresentable)
        }
        update(items)
    }

    private fun update(items: List<NetworkPresentable>) {
        this.items = items
        networksAdapter.submitList(items)
    }

    fun setClickListeners(listener: WifiCardClickListener) {
        networksAdapter.networkListener = listener
    }
}
