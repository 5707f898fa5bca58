/*
 * Queues solar data requests through the shared alarm client and marks only solar data responses
 * as relevant to its listener. The injected builder supplies each request, and the customer id
 * serves only as a guard.
 */
package com.lorvirio.alarmmobile.android.feature.solar.client

import com.lorvirio.alarmmobile.android.feature.solar.webservices.request.GetSolarDataRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SolarClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor?,
    clientListener: AlarmClient.AlarmClientListener?,
    private val solarRequestBuilder: SolarRequestBuilder)
    : AlarmClientImpl(application, requestProcessor, clientListener), SolarClient {

    /**
     * Matches by canonical class name, so a null or differently named request returns false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return GetSolarDataRequest::class.java.canonicalName == (requestName)
    }

    override fun doSolarRequest(customerId: Int) {
        // -1 is the only rejected id; any other value, including 0, queues a request, and the id
        // itself never reaches buildRequest.
        if (customerId != -1) {
            queueBaseModelRequest(solarRequestBuilder.buildRequest())
        } else {
            BaseLogger.w("SolarDashboardRequest dropped because customerId is -1")
        }
    }
}
