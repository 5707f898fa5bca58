/*
 * Parses the gate-list reply: doParse hands the "gailr" root element to the shared parseResponse,
 * and parseInnerNode is the hook for child nodes, where a "gail" child is read as a gate list and
 * every other name goes to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GatesListResponseParser : BaseResponseParser<GetGatesListResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetGatesListResponse {
        val response = GetGatesListResponse()
        parseResponse("gailr", response, parser)
        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: GetGatesListResponse, parser: XmlPullParser) {
        if (name == "gail") {
            // Assigning through the setter also rebuilds the response's id lookup, and the !!
            // throws if the list parser returns null.
            response.gatesList = GateItemListParser().parse(parser)!!
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }
}
