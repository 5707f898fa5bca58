/*
 * Wraps the dashboard's tile settings list as a response, and turns a null list into an empty one.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetDashboardTileSettingsResponse(val tiles: List<DashboardTileItem>) : BaseResponse() {
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.dashboardTileSettingsList ?: arrayListOf())
}
