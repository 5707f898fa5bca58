package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * One Wi-Fi network of an IQ Router: its name and password, radio settings, network group
 * (primary, guest, ...), state flags and the clients connected to it. Read from JSON
 * (IQRouterWifiNetworkItemJsonAdapter) or XML (IQRouterWifiNetworkItemParser); parcelled into the QR code sheet arguments.
 */
@Parcelize
@JsonClass(generateAdapter = true)
class IQRouterWifiNetworkItem(
    @Json(name = "Id") var id: String = "",
    @Json(name = "DevicePanelType") var devicePanelType: Int? = null,
    @Json(name = "Ssid") var ssid: String? = null,
    @Json(name = "Password") var password: String? = null,
    @Json(name = "Channel") var channel: Int? = null,
    @Json(name = "Frequency") var frequency: String? = null,
    @Json(name = "NetworkGroup") var networkGroup: Int? = null,
    @Json(name = "NetworkType") var networkType: Int? = null,
    @Json(name = "SecondaryNetworkType") var secondaryNetworkType: Int? = null,
    @Json(name = "Encryption") var encryption: Int? = null,
    @Json(name = "IsEnabled") var isEnabled: Boolean? = null,
    @Json(name = "CanBeDisabled") var canBeDisabled: Boolean? = null,
    @Json(name = "IsVisible") var isVisible: Boolean? = null,
    @Json(name = "IsManaged") var isManaged: Boolean? = null,
    @Json(name = "Clients") var wifiClients: @RawValue List<IQRouterWifiClientItem>? = null
) : Parcelable
