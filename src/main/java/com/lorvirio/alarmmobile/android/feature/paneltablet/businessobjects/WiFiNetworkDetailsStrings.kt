package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

/**
 * Data class for localized strings in the WiFi network details component.
 */
data class WiFiNetworkDetailsStrings(
        val linkSpeedLabel: String,
        val securityLabel: String,
        val ipv4AddressLabel: String,
        val ipv6AddressLabel: String
)
