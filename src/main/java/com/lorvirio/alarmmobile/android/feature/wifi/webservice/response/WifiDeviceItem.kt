/*
 * Holds one device entry from a Wi-Fi webservice response, mapped from PascalCase JSON keys to
 * Kotlin properties. Moshi builds its adapter from the JsonClass annotation.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWiFiProtocolEnum
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiFrequencyEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the JSON keeps its default: an empty string, -1, false, or the UNKNOWN value
 * of the frequency or protocol enum. The JSON key SignalStrength is read into the property
 * netmask.
 */
@JsonClass(generateAdapter = true)
data class WifiDeviceItem(
    @Json(name = "DeviceId") val deviceId: String = "",
    @Json(name = "Description") val description: String = "",
    @Json(name = "Category") val category: Int = -1,
    @Json(name = "ProfileID") val profileID: String = "",
    @Json(name = "NodeName") val nodeName: String = "",
    @Json(name = "ConnectionFrequency") val connectionFrequency: Int = AccessPointWifiFrequencyEnum.UNKNOWN.value,
    @Json(name = "Network") val network: Int = AccessPointWiFiProtocolEnum.UNKNOWN.value,
    @Json(name = "SignalStrength") val netmask: Int = -1,
    @Json(name = "Hostname") val hostName: String = "",
    @Json(name = "MacAddress") val macAddress: String = "",
    @Json(name = "Manufacturer") val manufacturer: String = "",
    @Json(name = "IpAddress") val iPAddress: String = "",
    @Json(name = "LeaseTimeRemaining") val leaseTimeRemaining: Int = -1,
    @Json(name = "IsPaused") val isPaused: Boolean = false,
    @Json(name = "IsOnline") val isOnline: Boolean = false

)
