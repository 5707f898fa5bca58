/*
 * Builds system reminder state transition requests and queues them through the inherited
 * AlarmClientImpl machinery, pairing each request with a listener. isUpdateRelevant accepts only
 * updates whose request class name equals the transition request's canonical name, so updates from
 * other request types are ignored. Callers pass the customer ID, reminder ID and desired
 * transition, and nothing is returned; results arrive later as updates.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.client

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener.TransitionSystemReminderStateRequestListener
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CardSystemRemindersClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CardSystemRemindersClient {

    override fun isUpdateRelevant(requestClass: String): Boolean =
        TransitionSystemReminderStateRequest::class.java.canonicalName == requestClass

    override fun doTransitionSystemReminderStateRequest(
        customerId: Int,
        reminderId: Long,
        systemReminderStateEnum: SystemReminderStateEnum
    ) {
        val request = TransitionSystemReminderStateRequest(
            customerId,
            reminderId,
            systemReminderStateEnum
        )
        // The same request object goes both to the queue and to its listener, so the listener
        // refers to exactly the request that was queued.
        queueBaseModelRequest(request, TransitionSystemReminderStateRequestListener(request, mAlarmApplication))
    }
}
