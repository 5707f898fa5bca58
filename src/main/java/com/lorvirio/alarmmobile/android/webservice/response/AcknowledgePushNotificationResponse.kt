package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Answer to AcknowledgePushNotification; only the common fields.
 */
class AcknowledgePushNotificationResponse : BaseCommandResponse()
