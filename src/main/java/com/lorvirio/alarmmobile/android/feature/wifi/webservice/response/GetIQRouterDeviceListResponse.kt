/*
 * Holds the routers listed under "IQRouters", which stays null when the key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterDeviceListResponse(
    @Json(name = "IQRouters")
    val iqRouterItems: List<IQRouterItem>? = null
) : BaseResponse() {
    /**
     * Reuses the router items already parsed into a dashboard response.
     */
    constructor(getDashboardResponse: GetDashboardResponse) : this(getDashboardResponse.iqRouterItems)
}
