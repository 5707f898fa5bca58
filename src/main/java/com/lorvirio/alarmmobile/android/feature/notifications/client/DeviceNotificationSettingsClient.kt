/*
 * Declares the device-level notification settings client: on top of the settings fetch, it adds a
 * pause request and a combined subscribe and unsubscribe request for a customer.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription

interface DeviceNotificationSettingsClient : NotificationSettingsClient {

    fun sendPauseNotificationRequest(pauseTime: Long, pauseDuration: Int)

    fun sendSubscribeRequest(customerId: Int, subscribeNotifications: List<NotificationSubscription>,
                             unsubscribeNotifications: List<NotificationSubscription>)
}
