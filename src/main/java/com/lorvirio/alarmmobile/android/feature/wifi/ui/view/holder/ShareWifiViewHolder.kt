/*
 * Wires the share button of a share-Wi-Fi row to the listener, and calling setClickListener again
 * replaces the previous click handler.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiCardShareWifiBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener

class ShareWifiViewHolder(private val viewBinding: WifiCardShareWifiBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun setClickListener(listener: WifiCardClickListener) {

        viewBinding.shareNetworkBtn.setOnClickListener { listener.onShareWifiCLicked() }
    }
}
