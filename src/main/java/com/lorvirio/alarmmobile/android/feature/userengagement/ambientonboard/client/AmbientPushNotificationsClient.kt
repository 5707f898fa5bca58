/*
 * Declares a client that queues a request to remove a customer's notification subscriptions.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientPushNotificationsClient : AlarmClient {

    /**
     * The listener defaults to null, so callers may queue the request without receiving its
     * response.
     */
    fun doUnSubscribeToNotificationsRequest(
        customerId: Int, notificationUnSubscriptions: List<NotificationSubscription>,
        listener: BaseModelRequestListener<SubscribeToNotificationsResponse>? = null
    )
}
