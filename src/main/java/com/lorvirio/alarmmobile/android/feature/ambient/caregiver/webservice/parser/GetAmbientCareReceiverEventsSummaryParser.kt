/*
 * Reads an XML response whose root element is "acres" into a
 * GetAmbientCareReceiverEventsSummaryResponse. doParse creates the empty response and passes it,
 * with that root tag, to parseResponse from BaseResponseParser. A child element that reaches
 * parseInnerNode as "acr" is handed to AmbientCareReceiverItemParser, and any other element goes
 * to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverItemParser
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetAmbientCareReceiverEventsSummaryParser : BaseResponseParser<GetAmbientCareReceiverEventsSummaryResponse>() {
    override fun doParse(parser: XmlPullParser): GetAmbientCareReceiverEventsSummaryResponse {
        val response = GetAmbientCareReceiverEventsSummaryResponse()
        parseResponse("acres", response, parser)
        return response
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseInnerNode(name: String?, response: GetAmbientCareReceiverEventsSummaryResponse?, parser: XmlPullParser?) {
        // The test reads the parser's current element name, not the name argument. A null parser
        // gives a null name, so that case falls through to the base class.
        if (parser?.name == "acr") {
            response?.ambientCareReceiverItem = AmbientCareReceiverItemParser().parse(parser)
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }

    companion object
}
