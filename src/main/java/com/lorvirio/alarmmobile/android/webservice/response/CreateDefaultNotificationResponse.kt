package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Answer to CreateDefaultNotification: whether this device is now subscribed to the notification
 * and whether its notifications are paused.
 */
class CreateDefaultNotificationResponse : BaseCommandResponse() {

    var isSubscribed: Boolean = false

    var isPaused: Boolean = false
}
