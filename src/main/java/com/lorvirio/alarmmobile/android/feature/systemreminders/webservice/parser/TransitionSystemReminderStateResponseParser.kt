/*
 * Parses the response to the transition request. parseResponse is given the root element name.
 * parseInnerNode then routes each child: an "sr" child becomes the item list, and every other name
 * goes to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class TransitionSystemReminderStateResponseParser : BaseResponseParser<TransitionSystemReminderStateResponse>() {

    override fun doParse(parser: XmlPullParser): TransitionSystemReminderStateResponse {
        val response = TransitionSystemReminderStateResponse()

        parseResponse("tsrsr", response, parser)

        return response
    }

    override fun parseInnerNode(name: String, response: TransitionSystemReminderStateResponse, parser: XmlPullParser) {
        if (name == "sr") {
            // The list parser uses its default element name, so items are read from elements of
            // that name inside "sr".
            response.systemReminderItems = SystemReminderItemListParser().parse(parser)
        }
        else {
            super.parseInnerNode(name, response, parser)
        }
    }
}
