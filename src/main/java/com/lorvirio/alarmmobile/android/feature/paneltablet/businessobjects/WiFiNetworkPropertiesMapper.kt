/*
 * Converts a WiFiNetworkProperties into the WiFiNetworkItemPresentable that the UI layer shows,
 * copying most fields unchanged. Because invoke is an operator, an instance can be called like a
 * function.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable

class WiFiNetworkPropertiesMapper
{
    operator fun invoke(inputModel:WiFiNetworkProperties) : WiFiNetworkPresentable
    {
        return WiFiNetworkItemPresentable (
            ssid = inputModel.ssid,
            isOpen = inputModel.isOpen,
            connectivityState = if (inputModel.isDeviceConnected)
                WiFiNetworkConnectivityState.CONNECTED
            else
                WiFiNetworkConnectivityState.NOT_CONNECTED,
            signalStrength = inputModel.signalLevel,
            isSsidBroadcastEnabled = inputModel.isSsidBroadcastEnabled,
            linkSpeed = inputModel.linkSpeed,
            capabilities = inputModel.capabilities,
            deviceIPv4Address = inputModel.deviceIPv4Address,
            deviceIPv6Address = inputModel.deviceIPv6Address,
            isManuallyConfigured = inputModel.isManuallyConfigured
        )
    }
}
