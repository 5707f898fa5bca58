/*
 * Pairs each Wi-Fi security type with its display string. The companion maps a string back to its
 * type and returns null for text that matches no value exactly, so "wpa3" gives null. It can also
 * list every display string in declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

enum class WiFiNetworkSecurityType(val value: String) {
    NONE("None"),
    WEP("WEP"),
    WPA_WPA2("WPA/WPA2"),
    WPA3("WPA3");

    companion object Converter {
        private val map = entries.associateBy(WiFiNetworkSecurityType::value)
        fun fromString(value: String) : WiFiNetworkSecurityType? = map[value]

        fun toMutableList() : MutableList<String> {
            return entries.map {
                it.value
            }.toMutableList()
        }
    }
}
