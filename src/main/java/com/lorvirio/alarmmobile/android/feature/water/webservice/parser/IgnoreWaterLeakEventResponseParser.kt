/*
 * Parses the ignore-water-leak-event reply. doParse creates an empty response and lets the base
 * parseResponse fill it from the "iwler" element. There is no parseInnerNode override, so every
 * child goes through base handling.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.IgnoreWaterLeakEventResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class IgnoreWaterLeakEventResponseParser : BaseResponseParser<IgnoreWaterLeakEventResponse>() {

    override fun doParse(parser: XmlPullParser): IgnoreWaterLeakEventResponse {
        val response = IgnoreWaterLeakEventResponse()
        parseResponse("iwler", response, parser)
        return response
    }
}
