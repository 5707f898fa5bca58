/*
 * Response type for the reader list. It is either filled by XML parsing through the empty
 * constructor or copied from a dashboard or doorbell-items response, taking only the reader items
 * and token status from either.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetButterflyMXReadersListResponse : GetReadersListResponse {

    constructor() : super()

    constructor(dashboardResponse: GetDashboardResponse) : super() {
        // Only these two fields are copied; anything else on the source response is left at its
        // default.
        readerItems = dashboardResponse.butterflyMXReaderItems
        tokenStatus = dashboardResponse.tokenStatus
    }

    constructor(doorbellAssociatedItemsResponse: GetDoorbellAssociatedItemsResponse) : super() {
        readerItems = doorbellAssociatedItemsResponse.butterflyMXReaderItemList
        tokenStatus = doorbellAssociatedItemsResponse.tokenStatus
    }
}
