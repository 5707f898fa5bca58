/*
 * Parses the XML reply to the add-event request, rooted at "acre", into an
 * AmbientCareReceiverEventResponse. It overrides no attribute or child hooks, so the base parser
 * handles all content.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverEventResponseParser : BaseResponseParser<AmbientCareReceiverEventResponse>() {

    override fun doParse(parser: XmlPullParser?): AmbientCareReceiverEventResponse {
        val response = AmbientCareReceiverEventResponse()

        parseResponse(AMBIENT_CARE_RECEIVER_EVENT_RESPONSE, response, parser)
        return response
    }

    companion object {
        private const val AMBIENT_CARE_RECEIVER_EVENT_RESPONSE = "acre"
    }
}
