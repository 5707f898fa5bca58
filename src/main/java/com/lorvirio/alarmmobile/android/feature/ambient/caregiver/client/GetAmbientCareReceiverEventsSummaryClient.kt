package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

/**
 * The events call takes no customerId, and the implementation uses the selected customer. The
 * fence call takes customerId explicitly, so the two can target different customers.
 */
interface GetAmbientCareReceiverEventsSummaryClient : AlarmClient {
    /**
     * Sends request to fetch a list of CareReceiver events
     * @param careReceiverId The Alarm Ambient CareReceiverId
     * @param summaryPeriod The period the summary covers
     * @param listener An optional listener, called after the handleMessage is called
     */
    fun doGetAmbientCareReceiverEventsSummaryRequest(
        careReceiverId: Int,
        summaryPeriod: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>? = null,
    )

    /**
     * Sends request to fetch all fences of the given customer
     * @param customerId The Alarm CustomerId
     * @param listener An optional listener, called after the handleMessage is called
     */
    fun doGetAllFencesForCustomerRequest(
        customerId: Int,
        listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>? = null,
    )
}
