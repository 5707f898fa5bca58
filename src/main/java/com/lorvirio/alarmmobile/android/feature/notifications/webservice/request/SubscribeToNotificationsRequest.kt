/*
 * Builds its post data once, at construction, names the server action and hands the answer to
 * SubscribeToNotificationsResponseParser. The customer id goes to BaseTokenRequest unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.SubscribeToNotificationsResponseParser
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Subscribes this user to some notifications and unsubscribes them from others; each list is sent
 * as the subscriptions' command XML ("nsi" elements) one after the other.
 */
class SubscribeToNotificationsRequest(
    customerId: Int,
    subscribeNotifications: List<NotificationSubscription>,
    unsubscribeNotifications: List<NotificationSubscription>
) : BaseTokenRequest<SubscribeToNotificationsResponse>(customerId) {

    init {
        // joinToString with an empty separator puts each subscription's XML directly after the
        // previous one; an empty list still posts the key, with an empty string as its value.
        setPostData("SubscribeNotifications", subscribeNotifications.joinToString("") { it.getCommandXml() })
        setPostData("UnsubscribeNotifications", unsubscribeNotifications.joinToString("") { it.getCommandXml() })
    }

    override fun getAction(): String = "SubscribeToNotifications"

    /**
     * The parser's result is cast to SubscribeToNotificationsResponse, the type its doParse
     * creates.
     */
    override fun doParseXml(parser: XmlPullParser): SubscribeToNotificationsResponse =
        SubscribeToNotificationsResponseParser().parse(parser) as SubscribeToNotificationsResponse
}
