/*
 * Builds a GetWellnessBehaviorResponse in the same way. doParse makes the empty response, and the
 * base parser walks the root element. It calls parseAttributes for the root's attributes and
 * parseInnerNode for each child element.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "gwbr" answer: "mrbd" date of the newest daily value, behaviors in a "wbl" child.
 */
class GetWellnessBehaviorResponseParser : BaseResponseParser<GetWellnessBehaviorResponse>() {

    override fun doParse(parser: XmlPullParser): GetWellnessBehaviorResponse {
        val response = GetWellnessBehaviorResponse()
        parseResponse("gwbr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetWellnessBehaviorResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        // The base attributes are read first. A missing "mrbd" passes null to the response, not an
        // empty string.
        response.setMostRecentBehaviorDate(getString(parser, "mrbd", null))
    }

    override fun parseInnerNode(name: String, response: GetWellnessBehaviorResponse, parser: XmlPullParser) {
        // Any other child goes to the base parser, so only the behavior list is read here.
        if (name == "wbl") {
            response.behaviorList = WellnessBehaviorItemListParser().parse(parser)
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }
}
