/*
 * Binds the list header by storing the presentable, showing the string for its titleRes, and
 * showing or hiding the progress bar from isProgressBarVisible.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.WifiNetworkListHeaderBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkHeaderPresentable
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class WiFiNetworkHeaderViewHolder(itemView: View) : WiFiNetworkViewHolder<WiFiNetworkHeaderPresentable>(itemView) {

    private val viewBinding = WifiNetworkListHeaderBinding.bind(itemView)

    override fun update(itemPresentable: WiFiNetworkHeaderPresentable) {
        // The presentable is stored in the shared field before the views are touched, because the
        // rest of update reads from that field.
        presentable = itemPresentable

        viewBinding.headerText.text = itemView.context.getString(presentable.titleRes)
        viewBinding.progressBar.setVisibilityVisibleOrGone(presentable.isProgressBarVisible)
    }
}
