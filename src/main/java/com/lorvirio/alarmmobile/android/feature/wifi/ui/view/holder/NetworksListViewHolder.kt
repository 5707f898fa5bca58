/*
 * Binds one NetworkPresentable into a Wi-Fi network row, drawing the icon, online count, status
 * text and a disabled label from its fields.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiCardNetworkGroupBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import kotlin.properties.Delegates

class NetworksListViewHolder(private val viewBinding: WifiCardNetworkGroupBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Delegates.notNull throws if this is read before bind has set it.
     */
    private var listener: WifiCardClickListener by Delegates.notNull()

    fun bind(network: NetworkPresentable, profileListener: WifiCardClickListener) {

        listener = profileListener

        setNetworkView(viewBinding, network)
    }

    private fun setNetworkView(viewBinding: WifiCardNetworkGroupBinding, network: NetworkPresentable) {

        with(viewBinding) {

            with(root) {
                // Both the root and the card layout are made visible on every bind, so a recycled
                // holder shows whatever its earlier visibility was.
                setVisibilityVisibleOrGone(true)
                with(networkCardLayout) {
                    setVisibilityVisibleOrGone(true)
                    wifiIcon.setImageResource(network.icon)
                    BaseBrandingUtils.setImageViewTint(wifiIcon, network.deviceStatusColor)
                    numConnected.text = network.numOnline.toString()
                    numConnected.setTextColor(network.deviceStatusDescriptionColor)
                    // getQuantityString picks the plural form from numOnline: in English, 1
                    // selects the singular form and 3 the plural. The number itself is shown by
                    // numConnected.
                    devicesOnline.text = root.context.resources.getQuantityString(R.plurals.iq_router_networks, network.numOnline)
                    devicesOnline.setTextColor(network.deviceStatusDescriptionColor)

                    networkGroup.text = network.deviceStatusDescription

                    networkGroup.setTextColor(network.deviceStatusDescriptionColor)

                    // The label shows only when isDisabled is true, but its text and secondary
                    // color are set either way.
                    networkDisabled.setVisibilityVisibleOrGone(network.isDisabled)
                    networkDisabled.text = root.context.resources.getString(R.string.disabled)
                    networkDisabled.setTextColor(network.deviceStatusSecondaryColor)
                }
            }
        }
    }
}
