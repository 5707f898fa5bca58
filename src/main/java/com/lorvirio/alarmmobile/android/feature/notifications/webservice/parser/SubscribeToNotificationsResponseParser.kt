package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "stnr" answer ("nu" notifications updated, "nssl" updated subscriptions).
 */
class SubscribeToNotificationsResponseParser : BaseNotificationSubscriptionResponseParser<SubscribeToNotificationsResponse>() {

    override fun doParse(parser: XmlPullParser): SubscribeToNotificationsResponse {
        val response = SubscribeToNotificationsResponse()
        parseResponse("stnr", response, parser)
        return response
    }
}
