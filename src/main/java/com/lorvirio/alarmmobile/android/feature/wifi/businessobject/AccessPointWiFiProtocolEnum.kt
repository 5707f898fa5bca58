/*
 * Pairs each access-point WiFi protocol with an integer code and a private display label; UNKNOWN
 * takes 255, outside the 0–7 range of the others.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

enum class AccessPointWiFiProtocolEnum(val value: Int, private val desc: String){
    ETHERNET(0, "Ethernet"),
    DEFAULT(1, "Default"),
    PRIMARY2_4G(2, "Primary 2.4G"),
    PRIMARY5G(3, "Primary 5G"),
    GUEST2_4G(4, "Guest 2.4G"),
    GUEST5G(5, "Guest 5G"),
    SECURITY2_4G(6, "Security 2.4G"),
    SECURITY5G(7, "Security 5G"),
    UNKNOWN(255, "Unknown");

    companion object
}
