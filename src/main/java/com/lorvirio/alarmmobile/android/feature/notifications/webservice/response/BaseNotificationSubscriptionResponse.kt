/*
 * Base class for server responses about notification subscriptions. Moshi maps the
 * NotificationsUpdated flag and the UpdatedNotificationSubscriptions list by these JSON names.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json

open class BaseNotificationSubscriptionResponse : BaseResponse() {
    @Json(name = "NotificationsUpdated")
    var isNotificationsUpdated: Boolean = false

    /**
     * Because it is lateinit, reading it before it has been set throws.
     */
    @Json(name = "UpdatedNotificationSubscriptions")
    lateinit var updatedNotifications: List<NotificationSubscription>
}
