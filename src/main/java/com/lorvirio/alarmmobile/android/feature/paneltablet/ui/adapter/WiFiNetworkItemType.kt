/*
 * Row kinds with the integer codes that WiFiNetworkAdapter uses as view types; fromInt(1) gives
 * NETWORK_ITEM, and an unknown code gives null.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

enum class WiFiNetworkItemType(val code: Int) {
    HEADER(0), NETWORK_ITEM(1), ADD(2);

    companion object Converter {
        private val map = WiFiNetworkItemType.values().associateBy(WiFiNetworkItemType::code)
        fun fromInt(type: Int) = map[type]
    }
}
