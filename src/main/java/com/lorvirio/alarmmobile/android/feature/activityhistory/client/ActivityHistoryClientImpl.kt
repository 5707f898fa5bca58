/*
 * Queues event history web requests for the currently selected customer and picks out which
 * responses belong to this client. Each do-method builds one request object tagged with the event
 * history source and hands it to the inherited queueBaseModelRequest. Results come back through
 * the listener given to the base client. isUpdateRelevant filters those results by the request's
 * class name, so only the three request types built here count as updates.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventRequestSourceEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2AdditionalRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Request
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

import java.util.Date
import java.util.HashSet

class ActivityHistoryClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) :
        AlarmClientImpl(application, requestProcessor, listener) , ActivityHistoryClient {

    override fun doGetEventHistoryFiltersRequest() {
        queueBaseModelRequest(
            GetEventHistoryFiltersRequest(mAlarmApplication.selectedCustomerId, EventRequestSourceEnum.EVENT_HISTORY))
    }

    /**
     * The filters and saveTabId arguments are passed through unchanged, including when they are
     * null.
     */
    override fun doGetEventHistoryV2Request(startDate: Date, endDate: Date, filters: HashSet<Int>?, saveTabId: Long?) {
        queueBaseModelRequest(
            GetEventHistoryV2Request(
                mAlarmApplication.selectedCustomerId,
                startDate,
                endDate,
                filters,
                EventRequestSourceEnum.EVENT_HISTORY,
                saveTabId)
        )
    }

    /**
     * Takes the same arguments as the first request but builds the additional-request type, so its
     * responses can be told apart by class name.
     */
    override fun doGetEventHistoryV2AdditionalRequest(startDate: Date, endDate: Date, filters: HashSet<Int>?, saveTabId: Long?) {
        queueBaseModelRequest(
            GetEventHistoryV2AdditionalRequest(
                mAlarmApplication.selectedCustomerId,
                startDate,
                endDate,
                filters,
                EventRequestSourceEnum.EVENT_HISTORY,
                saveTabId)
        )
    }

    /**
     * Checks if a response it relevant, ignore responses from other clients.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        // The check compares canonical class names, so a null className or any other request class
        // returns false.
        return GetEventHistoryFiltersRequest::class.java.canonicalName == className
            || GetEventHistoryV2Request::class.java.canonicalName == className
            || GetEventHistoryV2AdditionalRequest::class.java.canonicalName == className
    }
}
