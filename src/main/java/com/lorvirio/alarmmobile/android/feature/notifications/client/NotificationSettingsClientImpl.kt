/*
 * Base notification settings client: it queues the push settings fetch for the selected customer
 * and decides which incoming updates concern notifications. Subclasses inherit both behaviours, so
 * the device client's pause and subscribe requests are already recognised here.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

open class NotificationSettingsClientImpl(alarmApplication: AlarmApplication,
                                          requestProcessor: IRequestProcessor,
                                          listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(alarmApplication, requestProcessor, listener), NotificationSettingsClient {

    /**
     * Compares the update token against the canonical class names of six request types. A null
     * token, or the name of any other request, yields false, so responses to unrelated requests
     * are filtered out.
     */
    override fun isUpdateRelevant(token: String?): Boolean {
        return (token == GetPushNotificationSettingsRequest::class.java.canonicalName
                || token == UberPausePushNotificationsRequest::class.java.canonicalName
                || token == UberSubscribeToPushNotificationsRequest::class.java.canonicalName
                || token == UberUpdatePushDeviceTokenRequest::class.java.canonicalName
                || token == SubscribeToNotificationsRequest::class.java.canonicalName
                || token == PauseNotificationRequest::class.java.canonicalName)
    }

    override fun sendGetPushNotificationsSettingsRequest(forceRefresh: Boolean) {
        // forceRefresh goes into the request unchanged, and the customer id is whichever customer
        // the application has selected when this runs.
        val request = GetPushNotificationSettingsRequest(mAlarmApplication.selectedCustomerId, forceRefresh)
        queueBaseModelRequest(request)
    }
}
