/*
 * Maps integer security protocol codes to constants whose public desc holds the security scheme
 * label.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

enum class AelWiFiSecurityProtocolEnum(val value: Int,  val desc: String){
    ETHERNET(0, "Open"),
    DEFAULT(1, "WEP"),
    PRIMARY2_4G(2, "WPA"),
    PRIMARY5G(3, "WPA2-Personal"),
    GUEST2_4G(4, "WPA 2 Enterprise"),
    GUEST5G(5, "WPA3-Personal Transition Mode"),
    SECURITY2_4G(6, "WPA 3 Enterprise"),
    UNKNOWN(-1, "Unknown");

    companion object {
        /**
         * Codes without a match, such as 9, resolve to UNKNOWN, whose own code is -1.
         */
        fun fromInt(value: Int): AelWiFiSecurityProtocolEnum =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }

}
