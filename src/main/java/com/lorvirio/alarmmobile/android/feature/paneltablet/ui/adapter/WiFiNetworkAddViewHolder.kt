package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkAddPresentable

/**
 * The "add network" row; a click opens the screen for entering a network by hand.
 */
class WiFiNetworkAddViewHolder(itemView: View, onClickListener: View.OnClickListener) :
    WiFiNetworkViewHolder<WiFiNetworkAddPresentable>(itemView) {

    init {
        itemView.setOnClickListener(onClickListener)
    }

    override fun update(itemPresentable: WiFiNetworkAddPresentable) {
        presentable = itemPresentable
    }
}
