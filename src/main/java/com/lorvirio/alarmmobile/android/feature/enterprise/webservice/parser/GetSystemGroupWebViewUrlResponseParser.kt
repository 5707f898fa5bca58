/*
 * Parses a "gsgwvur" response element into a GetSystemGroupWebViewUrlResponse, adding the URL to
 * the attributes the base parser reads.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupWebViewUrlResponse

import org.xmlpull.v1.XmlPullParser

class GetSystemGroupWebViewUrlResponseParser :
    SystemGroupResponseParser<GetSystemGroupWebViewUrlResponse>() {

    override fun doParse(parser: XmlPullParser): GetSystemGroupWebViewUrlResponse {
        val returnMessage = GetSystemGroupWebViewUrlResponse()
        parseResponse(
            "gsgwvur",
            returnMessage,
            parser
        )

        return returnMessage
    }

    override fun parseAttributes(
        response: GetSystemGroupWebViewUrlResponse,
        parser: XmlPullParser
    ) {
        super.parseAttributes(response, parser)
        // Empty string when the "u" attribute is missing.
        response.url = getString(parser, "u", "")
    }
}
