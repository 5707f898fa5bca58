/*
 * Parses the subscribe answer into a SubscribeToNotificationsResponse by reusing the shared
 * notification subscription parsing and adding one flag.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "stnr" answer ("ss" subscription succeeded, "nu" notifications updated, "nssl"
 * updated subscriptions).
 */
class SubscribeToNotificationsResponseParser : BaseNotificationSubscriptionResponseParser<SubscribeToNotificationsResponse>() {

    override fun doParse(parser: XmlPullParser): SubscribeToNotificationsResponse {
        val response = SubscribeToNotificationsResponse()
        parseResponse("stnr", response, parser)
        return response
    }

    /**
     * super runs first so the shared attributes are read; the default passed for "ss" is true,
     * matching the field's initial value, so only an explicit false marks failure.
     */
    override fun parseAttributes(parsedMessage: SubscribeToNotificationsResponse, parser: XmlPullParser) {
        super.parseAttributes(parsedMessage, parser)
        parsedMessage.isSubscriptionSucceeded = getBoolean(parser, "ss", true)
    }
}
