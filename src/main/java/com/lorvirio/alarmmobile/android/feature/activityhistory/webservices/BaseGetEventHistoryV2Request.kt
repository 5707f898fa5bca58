/*
 * Builds a version-two event history request. It extends the base request, built with the fixed
 * arguments -1 and 0, with three post fields: the filter ids, the request source and the last
 * event id.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.request.EventHistoryRequest

import java.util.Date

open class BaseGetEventHistoryV2Request(
    customerId: Int,
    startDate: Date,
    endDate: Date,
    filterIds: HashSet<Int>?,
    eventRequestSource: EventRequestSourceEnum,
    lastEventId: Long?
) : EventHistoryRequest(customerId, -1, startDate, endDate, 0) {

    init {
        // A null set sends an empty string, and {3, 7} sends "3;7". The id order follows HashSet
        // iteration, so it is not sorted.
        setPostData(POST_EVENT_FILTER_IDS, filterIds?.joinToString(";") ?: "")
        setPostData(POST_EVENT_REQUEST_SOURCE, eventRequestSource.value.toString())
        // A null lastEventId sends an empty string rather than leaving the field out.
        setPostData(POST_LAST_EVENT_ID, lastEventId?.toString() ?: "")
    }

    companion object {
        private const val POST_EVENT_FILTER_IDS = "CustomerEventHistoryEventFilters"
        private const val POST_LAST_EVENT_ID = "LastEventId"
        private const val POST_EVENT_REQUEST_SOURCE = "EventRequestSource"
    }
}
