/*
 * Binds one network row. update first shows the network name, plus a lock icon for secured
 * networks. connectivityState then decides which of the Wi-Fi icons, progress bar, status text and
 * settings icon are visible. Finally, signalStrength picks the signal overlay icon. Each branch
 * sets the visibility of every view it changes, because a recycled holder still carries the
 * previous row's state. The click listener reads the stored presentable at the moment of the tap,
 * so it follows whatever update last bound.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.databinding.WifiNetworkListItemBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.animateScale
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class WiFiNetworkItemViewHolder(itemView: View) : WiFiNetworkViewHolder<WiFiNetworkItemPresentable>(itemView) {

    private val viewBinding = WifiNetworkListItemBinding.bind(itemView)

    override fun update(itemPresentable: WiFiNetworkItemPresentable) {
        // Stored before the views are set, because the click listener reads this field.
        presentable = itemPresentable

        viewBinding.networkNameText.setText(presentable.ssid)
        // Resource id 0 leaves the security icon empty for open networks.
        viewBinding.securityImage.setImageResource(if (presentable.isOpen) 0 else R.drawable.icn_lock)

        when (presentable.connectivityState) {
            WiFiNetworkConnectivityState.NOT_CONNECTED -> {
                viewBinding.wifiImage.setVisibilityVisibleOrGone(true)
                viewBinding.wifiOverlayImage.setVisibilityVisibleOrGone(true)
                viewBinding.connectingProgressBar.setVisibilityVisibleOrGone(false)
                // Authentication failure wins when both flags are set. If both are true, the
                // authentication-failed text is shown; if only isConnectionTimeout is true, the
                // connection-failed text is shown.
                if (presentable.authenticationFailed || presentable.isConnectionTimeout) {
                    viewBinding.wifiIssueImage.setVisibilityVisibleOrGone(true)
                    viewBinding.networkStateText.setText(
                        itemView.context.getString(
                            if (presentable.authenticationFailed) R.string.wifi_config_label_not_connected_authentication_failed
                            else R.string.wifi_config_label_connection_failed
                        )
                    )
                    viewBinding.networkStateText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.adc_accent_red
                        )
                    )
                    viewBinding.networkStateText.setVisibilityVisibleOrGone(true)
                    viewBinding.textLayout.animateScale()
                } else {
                    viewBinding.wifiIssueImage.setVisibilityVisibleOrGone(false)
                    viewBinding.networkStateText.setText("")
                    viewBinding.networkStateText.setVisibilityVisibleOrGone(false)
                }
                viewBinding.settingsImage.setVisibilityVisibleOrGone(false)
            }
            WiFiNetworkConnectivityState.CONNECTING -> {
                // While connecting, the progress bar replaces every Wi-Fi icon, and the status
                // text and settings icon stay hidden.
                viewBinding.wifiImage.setVisibilityVisibleOrGone(false)
                viewBinding.wifiOverlayImage.setVisibilityVisibleOrGone(false)
                viewBinding.wifiIssueImage.setVisibilityVisibleOrGone(false)
                viewBinding.connectingProgressBar.setVisibilityVisibleOrGone(true)
                viewBinding.networkStateText.setText("")
                viewBinding.networkStateText.setVisibilityVisibleOrGone(false)
                viewBinding.settingsImage.setVisibilityVisibleOrGone(false)
            }
            WiFiNetworkConnectivityState.CONNECTED -> {
                viewBinding.wifiImage.setVisibilityVisibleOrGone(true)
                viewBinding.wifiOverlayImage.setVisibilityVisibleOrGone(true)
                viewBinding.wifiIssueImage.setVisibilityVisibleOrGone(false)
                viewBinding.connectingProgressBar.setVisibilityVisibleOrGone(false)
                viewBinding.networkStateText.setText(itemView.context.getString(R.string.wifi_config_label_connected))
                // The colour is set again here because a holder recycled from a failed row still
                // has the red text colour.
                viewBinding.networkStateText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.text_secondary
                    )
                )
                viewBinding.networkStateText.setVisibilityVisibleOrGone(true)
                // The settings icon is shown only for the connected network.
                viewBinding.settingsImage.setVisibilityVisibleOrGone(true)
            }
        }
        // Signal strength levels 0..4 map to the overlay icon; 3 and 4 share the full icon
        when (presentable.signalStrength) {
            // Any value outside 0..4 matches no branch and leaves the overlay icon as it was,
            // possibly from a previous row.
            3, 4 -> viewBinding.wifiOverlayImage.setImageResource(
                R.drawable.icn_wifi
            )
            2 -> viewBinding.wifiOverlayImage.setImageResource(R.drawable.icn_wifi_good)
            1 -> viewBinding.wifiOverlayImage.setImageResource(R.drawable.icn_wifi_weak)
            0 -> viewBinding.wifiOverlayImage.setImageResource(R.drawable.icn_wifi_poor)
        }
    }

    /**
     * The given lambda receives the presentable stored at click time, not the one stored when this
     * method is called.
     */
    fun setOnClickListener(onClickListener: (WiFiNetworkItemPresentable) -> Unit) {
        itemView.setOnClickListener { onClickListener(presentable) }
    }
}
