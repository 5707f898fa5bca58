/*
 * Sends the noise sensor list request for a partition through the shared alarm client base class.
 * It reports an update as relevant only when it comes from that one request class, matched by its
 * full name.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.client

import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.request.GetNoiseSensorsListRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class NoiseClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, clientListener), NoiseClient {

    /**
     * Builds the request for the given partition and queues it with a BaseModelRequestListener
     * tied to that same request and to the application held by the base class.
     */
    override fun doGetNoiseSensorsListRequest(partitionId: Int) {
        val request = GetNoiseSensorsListRequest(partitionId)
        queueBaseModelRequest(request, BaseModelRequestListener(request, mAlarmApplication))
    }

    /**
     * Compares the full canonical class name, case-sensitively. A null argument or a name without
     * its package gives false.
     */
    override fun isUpdateRelevant(aRequestClass: String?): Boolean {
        return aRequestClass.equals(GetNoiseSensorsListRequest::class.java.canonicalName, ignoreCase = false)
    }
}
