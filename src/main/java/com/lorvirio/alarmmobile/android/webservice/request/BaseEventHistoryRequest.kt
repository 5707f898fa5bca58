/*
 * Describes a GetEventHistory call. It turns the event count, filter type, start and end dates and
 * video flag into string post fields; subclasses decide how the reply is read.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

import java.util.Date

abstract class BaseEventHistoryRequest(
        customerId: Int,
        numberOfEvents: Int,
        startDate: Date,
        endDate: Date,
        eventTypeFilter: Int,
        includeVideoStreamType: Boolean
): BaseTokenRequest<BaseResponse>(customerId) {

    override fun getAction(): String {
        return "GetEventHistory"
    }

    /**
     * Runs after the BaseTokenRequest constructor, so these fields are added after its token data.
     * Booleans are sent as "true" or "false".
     */
    init {
        setPostData("NumberOfEvents", numberOfEvents.toString())
        setPostData("EventFilterType", eventTypeFilter.toString())
        setPostData("StartDate", BaseStringUtils.getGmtDateFormatted(startDate))
        setPostData("EndDate", BaseStringUtils.getGmtDateFormatted(endDate))
        setPostData("IncludeVideoStreamType", includeVideoStreamType.toString())
    }
}
