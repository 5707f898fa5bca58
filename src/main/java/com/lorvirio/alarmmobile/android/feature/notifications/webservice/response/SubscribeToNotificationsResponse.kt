package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

/**
 * Answer to a subscribe/unsubscribe: whether the subscriptions changed, and the updated ones.
 */
class SubscribeToNotificationsResponse : BaseNotificationSubscriptionResponse()
