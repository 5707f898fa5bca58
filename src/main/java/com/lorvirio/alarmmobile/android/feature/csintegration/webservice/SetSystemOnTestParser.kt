package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses set CS system test mode response
 * @see BaseTokenRequest for how response fits into process
 */
class SetSystemOnTestParser : BaseCentralStationResponseParser<SetSystemOnTestResponse>() {

    override fun doParse(parser: XmlPullParser?): SetSystemOnTestResponse {
        val response = SetSystemOnTestResponse()
        parseResponse("scsatm", response, parser)
        return response
    }

    override fun parseAttributes(response: SetSystemOnTestResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        // Only the until-string is read here; an absent attribute yields "", which the listener
        // treats as off test.
        response?.onTestUntil = getString(parser, "otu", "")
    }
}
