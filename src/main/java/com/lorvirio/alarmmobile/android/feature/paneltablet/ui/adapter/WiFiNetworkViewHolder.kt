package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable

/**
 * A row of the Wi-Fi network list, showing its presentable.
 */
abstract class WiFiNetworkViewHolder<P : WiFiNetworkPresentable>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected lateinit var presentable: P

    abstract fun update(itemPresentable: P)
}
