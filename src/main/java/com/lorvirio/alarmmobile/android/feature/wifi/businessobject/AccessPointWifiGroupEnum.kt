/*
 * Maps integer WiFi network group codes to group constants, with UNKNOWN as the fallback.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

enum class AccessPointWifiGroupEnum(val value: Int, private val desc: String) {

    UNKNOWN(0, "Unknown"),
    PRIMARY(1, "Primary"),
    GUEST(2, "Guest"),
    SECURITY(3, "Security");

    companion object {
        /**
         * Linear search over all constants; any unmatched code, for example 7, returns UNKNOWN
         * rather than throwing.
         */
        fun fromInt(value: Int): AccessPointWifiGroupEnum =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
