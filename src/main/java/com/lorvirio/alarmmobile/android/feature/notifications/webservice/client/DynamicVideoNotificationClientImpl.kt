/*
 * Builds a GetSavedClipByOVReadyEventRequest for the currently selected customer and hands it to
 * the request queue inherited from AlarmClientImpl. isUpdateRelevant filters incoming updates by
 * class name, so this client reacts only to results of that one request class.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.client

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipByOVReadyEventRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class DynamicVideoNotificationClientImpl(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        alarmClientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, alarmClientListener), DynamicVideoNotificationClient {

    override fun sendGetSavedClipByOVReadyEventRequest(eventId: Long, savedClipRmrId: Int) {
        // The customer id is read from the application when the request is sent, so it follows
        // whichever customer is selected at that moment.
        val request = GetSavedClipByOVReadyEventRequest(
                mAlarmApplication.selectedCustomerId, eventId, savedClipRmrId)

        queueBaseModelRequest(request)
    }

    override fun isUpdateRelevant(className: String?): Boolean = className == GetSavedClipByOVReadyEventRequest::class.java.canonicalName
}
