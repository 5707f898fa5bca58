/*
 * Carries the Wi-Fi clients read from the "ConnectedClients" key; if the key is absent, the list
 * defaults to an empty mutable list.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterConnectedClientListResponse(
    @Json(name = "ConnectedClients")
    val connectedClients: List<IQRouterWifiClientItem> = mutableListOf()
) : BaseResponse()
