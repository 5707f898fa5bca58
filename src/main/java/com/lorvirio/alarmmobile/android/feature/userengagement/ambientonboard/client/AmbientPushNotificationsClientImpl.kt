/*
 * Queues notification unsubscribe requests through AlarmClientImpl and marks updates from three
 * subscription-related request types as relevant to this client. AmbientOnboardingRequestProvider
 * builds the request and is a constructor parameter with a default instance. The caller's optional
 * listener goes straight to the queue, so a null listener still sends the request.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientPushNotificationsClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestProvider: AmbientOnboardingRequestProvider = AmbientOnboardingRequestProvider(),
) : AlarmClientImpl(application, processor, listener), AmbientPushNotificationsClient {
    /**
     * Compares the URL with the canonical class names of SubscribeToNotificationsRequest,
     * UberSubscribeToPushNotificationsRequest and UberPausePushNotificationsRequest; any other
     * value, including null, gives false.
     */
    override fun isUpdateRelevant(url: String?): Boolean {
        return (url == SubscribeToNotificationsRequest::class.java.getCanonicalName() ||
                UberSubscribeToPushNotificationsRequest::class.java.getCanonicalName() == url) ||
                url == UberPausePushNotificationsRequest::class.java.getCanonicalName()
    }

    override fun doUnSubscribeToNotificationsRequest(
        customerId: Int,
        notificationUnSubscriptions: List<NotificationSubscription>,
        listener: BaseModelRequestListener<SubscribeToNotificationsResponse>?
    ) {
        // Passes an empty subscription list so the request carries only unsubscriptions; an empty
        // notificationUnSubscriptions list is still queued, with both lists empty.
        queueBaseModelRequest(
            requestProvider.provideSubscribeToNotificationsRequest(
                customerId, emptyList<NotificationSubscription>(), notificationUnSubscriptions
            ), listener
        )
    }

}
