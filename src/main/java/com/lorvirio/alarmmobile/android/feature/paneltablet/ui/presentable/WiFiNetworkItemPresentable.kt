/*
 * Data model for one Wi-Fi network row, holding its SSID, security, signal, addresses and
 * connection outcome. connectivityState, linkSpeed, authenticationFailed and isConnectionTimeout
 * are var, so they can be changed on an existing instance.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType

data class WiFiNetworkItemPresentable(
    val ssid: String = "",
    val isOpen: Boolean = false,
    var connectivityState: WiFiNetworkConnectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED,
    val signalStrength: Int = 0,
    val isSsidBroadcastEnabled: Boolean = true,
    var linkSpeed: String = "",
    val capabilities: String = "",
    val deviceIPv4Address: String = "",
    val deviceIPv6Address: String = "",
    var authenticationFailed: Boolean = false,
    var isConnectionTimeout: Boolean = false,
    val isManuallyConfigured: Boolean = false): WiFiNetworkPresentable {

    /**
     * Returns the network-item code so these rows can be told apart from header rows.
     */
    override val presentableType: Int get() = WiFiNetworkItemType.NETWORK_ITEM.code
}
