/*
 * Holds push notification settings that a Moshi-generated adapter reads from JSON, on top of the
 * fields inherited from BaseNotificationSubscriptionResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.BaseNotificationSubscriptionResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPushNotificationSettingsResponse:BaseNotificationSubscriptionResponse() {
    @Json(name = "SubscribedToPushNotifications") var subscribedToPushNotifications: Boolean = false
    @Json(name = "PushNotificationsPaused") var pushNotificationsPaused: Boolean = false
    /**
     * Like the two flags above, this keeps its default when the key is absent, here 0.
     */
    @Json(name = "NotificationsPausedBits") var notificationsPausedBits: Int = 0

    companion object
}
