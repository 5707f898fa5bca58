/*
 * Parses the answer to a bypass request by giving a new response object and the expected element
 * name to BaseResponseParser's parseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.BypassSensorsResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "bsr" answer (common attributes only).
 */
class BypassSensorResponseParser : BaseResponseParser<BypassSensorsResponse>() {

    override fun doParse(parser: XmlPullParser): BypassSensorsResponse {
        val response = BypassSensorsResponse()
        // The response is filled in place, and the same object is returned.
        parseResponse("bsr", response, parser)
        return response
    }
}
