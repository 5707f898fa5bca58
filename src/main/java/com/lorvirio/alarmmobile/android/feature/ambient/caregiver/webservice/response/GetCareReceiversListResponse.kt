/*
 * Response listing care receivers and unassociated ambient devices. It is either left empty by
 * default or filled from a dashboard response, so callers get the same shape from both sources.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetCareReceiversListResponse : BaseResponse {

    var ambientCareReceiverItems: List<AmbientCareReceiverItem> = listOf()
    var unassociatedAmbientDevices: List<AmbientDeviceItem> = listOf()

    constructor()

    /**
     * Copies the token status as well, and a null list in the dashboard becomes an empty list, so
     * these properties hold no null.
     */
    constructor(dashboardResponse: GetDashboardResponse) : super() {
        tokenStatus = dashboardResponse.tokenStatus
        ambientCareReceiverItems = dashboardResponse.ambientCareReceiverItems ?: listOf()
        unassociatedAmbientDevices = dashboardResponse.unassociatedAmbientDevices ?: listOf()
    }
}
