/*
 * Builds a GetWellnessActivityResponse from the reply. doParse makes the empty response and hands
 * it to the base parser's walk of the "gwar" root element, which calls parseInnerNode for each
 * child element it meets.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "gwar" answer; the activity items are in a "wail" child.
 */
class GetWellnessActivityResponseParser : BaseResponseParser<GetWellnessActivityResponse>() {

    override fun doParse(parser: XmlPullParser): GetWellnessActivityResponse {
        val response = GetWellnessActivityResponse()
        parseResponse("gwar", response, parser)
        return response
    }

    override fun parseInnerNode(name: String, response: GetWellnessActivityResponse, parser: XmlPullParser) {
        if (name == "wail") {
            // The list parser reads the items of this child; a reply without a "wail" child leaves
            // the empty list that the response starts with.
            response.activityList = WellnessActivityItemListParser().parse(parser)
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }
}
