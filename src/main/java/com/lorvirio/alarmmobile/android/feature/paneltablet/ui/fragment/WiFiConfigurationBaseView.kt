package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties

/**
 * Host of the panel Wi-Fi screens: sets the toolbar title and opens the connect and details screens.
 */
interface WiFiConfigurationBaseView {
    fun updateToolbarTitle(title: String)

    fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties)

    fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties)
}
