/*
 * Sends the cancel for a timed-out command through the shared AlarmClientImpl request queue. The
 * client claims as its own only updates whose tag is CancelCommandRequest's class name.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.client

import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request.CancelCommandRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CancelCommandClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CancelCommandClient {

    override fun queueCommandCancelRequest(customerId: Int, eventId: Long) {
        // Both ids go into the request as given. Queueing and delivering the reply are left to
        // queueBaseModelRequest.
        queueBaseModelRequest(CancelCommandRequest(customerId, eventId))
    }

    override fun isUpdateRelevant(className: String?): Boolean {
        // The tag must equal the canonical name exactly, and a null className never matches.
        return CancelCommandRequest::class.java.canonicalName == className
    }
}
