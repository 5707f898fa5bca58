package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * A notification subscription as a row of the notification lists, with the row's checked state.
 */
class NotificationSubscriptionAdapterItem(val notification: NotificationSubscription) {
    var isChecked: Boolean = false
}
