/*
 * Reads a gscur element into a GetSavedClipUrlResponse. It first applies the attributes that
 * BaseSavedClipResponseParser handles and then takes the clip URL from the cu attribute.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseSavedClipResponseParser
import org.xmlpull.v1.XmlPullParser

class GetSavedClipUrlResponseParser : BaseSavedClipResponseParser<GetSavedClipUrlResponse>() {
    override fun doParse(parser: XmlPullParser?): GetSavedClipUrlResponse {
        val response = GetSavedClipUrlResponse()
        parseResponse("gscur", response, parser)
        return response
    }

    /**
     * The response parameter is nullable, and the safe call leaves clipUrl unset when it is null.
     */
    override fun parseAttributes(response: GetSavedClipUrlResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        response?.clipUrl = getString(parser, "cu", "")
    }
}
