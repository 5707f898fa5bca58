/*
 * Builds a Nest properties request for the selected customer and queues it with a listener from
 * the request provider, so that the response is routed back to the manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class NestPropertiesAlarmClientImpl(
    private val nestRequestProvider: NestPropertiesRequestProvider,
    application: AlarmApplication
) : AlarmClientImpl(application, application.requestProcessor, null), NestPropertiesAlarmClient {

    /**
     * Only broadcasts whose action equals the request class's canonical name count as updates for
     * this client.
     */
    override fun isUpdateRelevant(actionString: String?): Boolean =
        actionString == GetNestPropertiesRequest::class.java.canonicalName

    override fun doGetNestPropertiesRequest() {
        val nestPropertiesRequest = GetNestPropertiesRequest(mAlarmApplication.selectedCustomerId)
        val nestPropertiesRequestListener = nestRequestProvider.getNestRequestListener(
            nestPropertiesRequest
        )

        // The provider gives null until a manager has been set, and in that case nothing is
        // queued.
        if (nestPropertiesRequestListener != null) {
            queueBaseModelRequest(nestPropertiesRequest, nestPropertiesRequestListener)
        }
    }
}
