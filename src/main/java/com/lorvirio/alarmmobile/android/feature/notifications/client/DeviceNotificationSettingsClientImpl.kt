/*
 * Implements the device notification client by building a request object for each call and handing
 * it to the inherited request queue, so results arrive through the listener given to the base
 * client, not as return values.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class DeviceNotificationSettingsClientImpl(alarmApplication: AlarmApplication, requestProcessor: IRequestProcessor,
                                           listener: AlarmClient.AlarmClientListener) :
        NotificationSettingsClientImpl(alarmApplication, requestProcessor, listener),
        DeviceNotificationSettingsClient {

    override fun sendSubscribeRequest(customerId: Int, subscribeNotifications: List<NotificationSubscription>,
                                      unsubscribeNotifications: List<NotificationSubscription>) {
         // Both lists travel in one request, so subscribing and unsubscribing happen in a single
         // call.
         val request = SubscribeToNotificationsRequest(customerId, subscribeNotifications, unsubscribeNotifications)
        queueBaseModelRequest(request)
    }

    override fun sendPauseNotificationRequest(pauseTime: Long, pauseDuration: Int) {
        // Unlike the subscribe call, the customer id is not a parameter; it is the application's
        // selected customer at the moment of the call.
        val request = PauseNotificationRequest(mAlarmApplication.selectedCustomerId, pauseTime, pauseDuration)
        queueBaseModelRequest(request)
    }
}
