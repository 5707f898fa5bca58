package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the Wi-Fi network details list.
 */
abstract class WiFiNetworkDetailsViewHolder<P>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun update(presentable: P)
}
