/*
 * Reads the XML answer to the OnOffDeviceSwitches action into an OnOffSwitchesResponse rooted at
 * "oosr". Beyond the base attributes, it reads only the "vsid" attribute, a semicolon-separated
 * list of switch ids.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * OnOffSwitchesParser
 * 
 * Parser for OnOffDeviceSwitches response.
 */
class OnOffSwitchesParser : BaseResponseParser<OnOffSwitchesResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser?): OnOffSwitchesResponse {
        val returnResponse = OnOffSwitchesResponse()

        parseResponse(RESPONSE_TAG, returnResponse, parser)

        return returnResponse
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseAttributes(response: OnOffSwitchesResponse, parser: XmlPullParser) {
        // Called first so the attributes common to all responses are filled before the
        // switch-specific one.
        super.parseAttributes(response, parser)

        val validatedSwitchIds = parser.getAttributeValue(null, "vsid")
        if (!validatedSwitchIds.isNullOrEmpty()) {
            // For example, "12; 7" gives [12, 7]. Each trimmed piece must be an integer: an empty
            // piece makes toInt throw NumberFormatException. When the attribute is missing or
            // empty, the field keeps its default.
            response.validatedSwitchIds = validatedSwitchIds.split(";").map { it.trim().toInt() }
        }
    }

    companion object {
        private const val RESPONSE_TAG = "oosr"
    }
}
