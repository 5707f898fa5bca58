/*
 * Models the reply that lists wifi networks, with the list nullable and null by default; it can
 * also be built from a dashboard reply by taking that reply's wifi network items.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response received when asking for a list of Wifi items.
 */
@JsonClass(generateAdapter = true)
class GetIQRouterWifiNetworksListResponse(@Json(name = "WifiNetworks") val wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null) : BaseResponse() {
    /**
     * Only the wifi network list is taken; the dashboard reply's other fields are not carried
     * over.
     */
    constructor(getDashboardResponse: GetDashboardResponse): this(getDashboardResponse.wifiNetworkItems)
}
