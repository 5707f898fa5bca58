package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType

/**
 * The "add network" row at the end of the Wi-Fi network list.
 */
class WiFiNetworkAddPresentable : WiFiNetworkPresentable {
    override val presentableType: Int get() = WiFiNetworkItemType.ADD.code
}
