/*
 * Fetches an Ambient care receiver's events summary and a customer's fences through one client.
 * The summary call takes the customer from mAlarmApplication.selectedCustomerId, while the fences
 * call takes it from the caller. Both calls build their requests through CareGiverRequestBuilder
 * and hand them, with the optional listener, to queueBaseModelRequest. isUpdateRelevant matches
 * the class names of exactly these two requests.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverEventsSummaryRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class GetAmbientCareReceiverEventsSummaryClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder(),
) : AlarmClientImpl(application, processor, listener), GetAmbientCareReceiverEventsSummaryClient {

    // region Client Callback
    override fun isUpdateRelevant(className: String?): Boolean {
        // True when className is the canonical name of either request this client queues; a
        // request added here whose class is not listed would not be matched.
        if (className == GetAmbientCareReceiverEventsSummaryRequest::class.java.canonicalName ||
            className == GetAllFencesForCustomerRequest::class.java.canonicalName
        ) {
            return true
        }

        // Any other name, or null, falls through to false.
        return false
    }
    // endregion

    // region Remote Access
    override fun doGetAmbientCareReceiverEventsSummaryRequest(
        careReceiverId: Int,
        summaryPeriod: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>?,
    ) {
        // The customer id is read from mAlarmApplication on every call, so a change of selected
        // customer affects the next request.
        queueBaseModelRequest(requestBuilder.buildGetAmbientCareReceiverEventsSummaryRequest(mAlarmApplication.selectedCustomerId, careReceiverId, summaryPeriod), listener)
    }

    override fun doGetAllFencesForCustomerRequest(
        customerId: Int,
        listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>?,
    ) {
        queueBaseModelRequest(requestBuilder.buildGetAllFencesForCustomerRequest(customerId), listener)
    }
    // endregion
}
