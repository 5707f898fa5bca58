/*
 * Parses the XML reply of the readers-list call into a GetButterflyMXReadersListResponse. doParse
 * creates an empty response and hands it to parseResponse under the "bmxrlr" root name, and
 * parseInnerNode fills in child nodes.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser
import org.xmlpull.v1.XmlPullParser

class GetButterflyMXReadersListResponseParser : BaseResponseParser<GetButterflyMXReadersListResponse>() {
    override fun doParse(parser: XmlPullParser): GetButterflyMXReadersListResponse {
        val response = GetButterflyMXReadersListResponse()
        parseResponse("bmxrlr", response, parser)
        return response
    }

    override fun parseInnerNode(nodeName: String?, response: GetButterflyMXReadersListResponse, parser: XmlPullParser?) {
        // Only the "ril" node is handled here, parsed into reader items by ReaderItemListParser;
        // any other node goes to the base parser, so shared fields such as token status are still
        // read.
        when (nodeName) {
            "ril" -> response.setReaderItems(ReaderItemListParser().parse(parser))
            else -> super.parseInnerNode(nodeName, response, parser)
        }
    }
}
