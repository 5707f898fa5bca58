/*
 * Converts a WiFi list item back into WiFiNetworkProperties, copying its fields except that the
 * password is empty and isDeviceConnected is false.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable

class WiFiNetworkItemPresentableMapper{
    /**
     * With this empty password, AlarmWifiManagerApi27.addNetwork would build an open configuration
     * from the result.
     */
    fun invoke(inputModel: WiFiNetworkItemPresentable): WiFiNetworkProperties {
        return WiFiNetworkProperties(
            ssid = inputModel.ssid,
            password = "",
            isOpen = inputModel.isOpen,
            signalLevel = inputModel.signalStrength,
            isDeviceConnected = false,
            isSsidBroadcastEnabled = inputModel.isSsidBroadcastEnabled,
            linkSpeed =inputModel.linkSpeed,
            capabilities = inputModel.capabilities,
            deviceIPv4Address = inputModel.deviceIPv4Address,
            deviceIPv6Address = inputModel.deviceIPv6Address,
            isManuallyConfigured = inputModel.isManuallyConfigured
        )
    }
}
