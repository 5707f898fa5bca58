/*
 * Pairs access-point WiFi frequency bands with integer codes 0–3; DUALBAND's label lists both
 * bands.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

enum class AccessPointWifiFrequencyEnum(val value: Int, private val desc: String){
    UNKNOWN(0, "Unknown"),
    TWOFOURGHZ(1, "2.4GHz"),
    FIVEGHZ(2, "5GHz"),
    DUALBAND(3, "2.4GHz, 5GHz");

    companion object
}
