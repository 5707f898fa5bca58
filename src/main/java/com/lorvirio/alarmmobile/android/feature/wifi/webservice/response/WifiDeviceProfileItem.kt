/*
 * Describes one Wi-Fi profile read from the ProfileId, Name, IsPaused and Devices keys; every
 * property has a default, so any key may be missing.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WifiDeviceProfileItem(
        @Json(name = "ProfileId") val profileId: String = "",
        @Json(name = "Name") val name: String = "",
        @Json(name = "IsPaused") val isPaused: Boolean = false,
        @Json(name = "Devices") val devices: List<WifiDeviceItem>? = null
)
