/*
 * Server request that pauses one notification. The customer id goes to the token base class, the
 * notification id and type are posted as form values, getAction supplies the action name, and the
 * XML reply is parsed into a PauseNotificationResponse.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.PauseNotificationResponseParser
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

internal class PauseNotificationRequest(
        customerId: Int,
        notificationId: Long,
        notificationType: Int
) : BaseTokenRequest<PauseNotificationResponse>(customerId) {
    override fun getAction(): String? = PAUSE_NOTIFICATION_ACTION

    init {
        // Both values are sent as decimal strings, for example id 42 is posted as "42".
        setPostData("NotificationId", notificationId.toString())
        setPostData("NotificationType", notificationType.toString())
    }

    override fun doParseXml(parser: XmlPullParser): PauseNotificationResponse {
        return PauseNotificationResponseParser().parse(parser) as PauseNotificationResponse
    }

    companion object {
        private const val PAUSE_NOTIFICATION_ACTION = "PauseNotification"
    }
}
