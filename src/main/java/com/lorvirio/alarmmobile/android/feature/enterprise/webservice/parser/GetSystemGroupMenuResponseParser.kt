/*
 * Parses a "gsgmr" response element into a GetSystemGroupMenuResponse, adding handling for the
 * nested menu list.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse

import org.xmlpull.v1.XmlPullParser

class GetSystemGroupMenuResponseParser : SystemGroupResponseParser<GetSystemGroupMenuResponse>() {

    override fun doParse(parser: XmlPullParser): GetSystemGroupMenuResponse {
        val returnMessage = GetSystemGroupMenuResponse()
        parseResponse("gsgmr", returnMessage, parser)
        return returnMessage
    }

    override fun parseInnerNode(
        name: String,
        response: GetSystemGroupMenuResponse,
        parser: XmlPullParser
    ) {
        // Only "sgmil" is handled here; every other child name goes to the base parser, so shared
        // response fields are still read.
        when (name) {
            "sgmil" -> {
                response.systemGroupMenuItems = SystemGroupMenuListParser().parse(parser)
            }
            else -> super.parseInnerNode(name, response, parser)
        }
    }

}
