/*
 * Holds one router entry from a reply, mapping each JSON key to a mutable property. Every property
 * has a default, so a missing key leaves -1 for the numeric id and panel type, false, an empty
 * string, or null for the IP address and both lists.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As a data class, equality, hashing and copy cover all eleven properties; the lease limit is kept
 * as a string, not a number.
 */
@JsonClass(generateAdapter = true)
data class IQRouterItem (
        @Json(name = "DeviceId") var deviceId: Int = -1,
        @Json(name = "IsController") var isController: Boolean = false,
        @Json(name = "IPAddress") var ipAddress: String? = null,
        @Json(name = "MACAddress") var macAddress: String = "",
        @Json(name = "DeviceName") var deviceName: String = "",
        @Json(name = "PanelType") var panelType: Int = -1,
        @Json(name = "StartingIP") var startingIP: String = "",
        @Json(name = "Netmask") var netmask: String = "",
        @Json(name = "LeaseLimitSeconds") var leaseLimitSeconds: String = "",
        @Json(name = "PortForwardingRules") var portForwardingRules: List<IQRouterPortForwardingRulesItem>? = null,
        @Json(name = "StaticLeases") var staticLeases: List<IQRouterStaticLeaseItem>? = null
)
