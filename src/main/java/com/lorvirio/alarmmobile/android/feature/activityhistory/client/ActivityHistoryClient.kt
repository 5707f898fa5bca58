package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

import java.util.Date
import java.util.HashSet

/**
 * Each call returns nothing. Results come back later through the client's listener.
 */
interface ActivityHistoryClient : AlarmClient {
    /**
     * Gets the filters we can apply to requests for event history.
     */
    fun doGetEventHistoryFiltersRequest()

    /**
     * Get event history data with V2 API.
     */
    fun doGetEventHistoryV2Request(startDate: Date, endDate: Date, filters: HashSet<Int>?, tabId: Long?)

    /**
     * Get additional event history data with V2 API.
     */
    fun doGetEventHistoryV2AdditionalRequest(startDate: Date, endDate: Date, filters: HashSet<Int>?, tabId: Long?)
}
