package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardWifiContainerBinding
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage

/**
 * One page of the Wi-Fi card pager: the container holds the page's own view.
 */
class WifiCardViewHolder(private val binding: CardWifiContainerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun onBindViewHolder(page: WifiPagerPage) {
        val pageView = page.view
        // A recycled holder drops the page it showed before; the view may also sit in another holder.
        (pageView.parent as? ViewGroup)?.removeView(pageView)
        binding.wifiCardContainer.removeAllViews()
        binding.wifiCardContainer.addView(pageView)
        page.refresh()
    }
}
