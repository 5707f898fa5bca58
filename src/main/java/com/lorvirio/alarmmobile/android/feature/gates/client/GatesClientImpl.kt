/*
 * Sends open and close commands for gates. It builds an OpenCloseGatesRequest, attaches a listener
 * that carries the same gate ids and command plus the "Dashboard" label, and queues the request on
 * the application's request processor. isUpdateRelevant marks only gate-list request updates as
 * relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.gates.client

import com.lorvirio.alarmmobile.android.feature.gates.webservice.listener.OpenCloseGatesRequestListener
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class GatesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), GatesClient {

    /**
     * Matches by canonical class name, so a null className or any other request type returns
     * false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GatesListRequest::class.java.canonicalName
    }

    override fun openCloseGatesRequest(
        customerId: Int,
        gateIds: ArrayList<Int>,
        command: Int,
        updateDashboard: Boolean
    ) {
        val request = OpenCloseGatesRequest(
            customerId,
            gateIds,
            command,
            updateDashboard
        )

        // The listener is attached before queueing, so it is in place whenever the processor runs
        // the request.
        request.setListener(
            OpenCloseGatesRequestListener(
                request,
                mAlarmApplication,
                gateIds,
                command,
                "Dashboard"
            )
        )
        // Queues the request through the application's processor rather than running it here; the
        // constructor's requestProcessor only reaches the superclass.
        mAlarmApplication.requestProcessor.queueRequest(request)
    }

}
