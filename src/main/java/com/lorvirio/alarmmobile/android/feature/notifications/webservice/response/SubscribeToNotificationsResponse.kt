package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

/**
 * Answer to a subscribe/unsubscribe: whether the subscriptions changed, the updated ones, and
 * whether the change went through.
 */
class SubscribeToNotificationsResponse : BaseNotificationSubscriptionResponse() {
    var isSubscriptionSucceeded: Boolean = true
}
