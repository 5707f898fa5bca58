/*
 * Carries the switch items of a response, and can be built from a dashboard response by taking its
 * switch list.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.response

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetSwitchesListResponse(var switchesList: ArrayList<SwitchItem> = ArrayList()) : BaseResponse() {

    /**
     * A null switch list on the dashboard response becomes an empty list, so the built response
     * never holds null.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.switchItems ?: ArrayList())
}
