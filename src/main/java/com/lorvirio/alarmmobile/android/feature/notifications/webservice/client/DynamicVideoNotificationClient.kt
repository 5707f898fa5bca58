/*
 * Client contract for requesting the saved clip linked to an event.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface DynamicVideoNotificationClient : AlarmClient {

    fun sendGetSavedClipByOVReadyEventRequest(eventId: Long, savedClipRmrId: Int)
}
