/*
 * Parses the reply to a cancel-command request. parseResponse reads the "ctoc" element into a new
 * response, and the overridden parseAttributes adds the event id to the attributes the base class
 * reads.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.parser

import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class CancelCommandResponseParser : BaseResponseParser<GetCancelCommandResponse>() {
    override fun doParse(parser: XmlPullParser?): GetCancelCommandResponse {
        val response = GetCancelCommandResponse()
        parseResponse("ctoc", response, parser)
        return response
    }

    override fun parseAttributes(response: GetCancelCommandResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        // -1L is the default handed to getLong for "ei". When response is null, nothing is set.
        response?.eventId = getLong(parser, "ei", -1L)
    }
}
