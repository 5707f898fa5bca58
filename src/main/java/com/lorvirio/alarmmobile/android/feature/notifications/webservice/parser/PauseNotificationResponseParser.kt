/*
 * Turns an XML pull-parser stream into a PauseNotificationResponse. doParse creates an empty
 * response and gives it to the base parser along with the "pnr" element name, and parseAttributes
 * adds the paused notification id on top of the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class PauseNotificationResponseParser : BaseResponseParser<PauseNotificationResponse>() {

    override fun doParse(parser: XmlPullParser?): PauseNotificationResponse {
        val response = PauseNotificationResponse()

        parseResponse("pnr", response, parser)

        return response
    }

    override fun parseAttributes(response: PauseNotificationResponse, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)
        // A missing "pn" attribute yields -1, the same value as the field's default.
        response.pausedNotificationId =
                getLong(parser, "pn", -1L)
    }
}
