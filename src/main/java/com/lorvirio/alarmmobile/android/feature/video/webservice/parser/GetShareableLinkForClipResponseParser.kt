/*
 * Reads an slfcr element into a GetShareableLinkForClipResponse. The saved-clip base attributes
 * come first, followed by the access URL from au, the dealer branding header from dbmh, and the ip
 * flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetShareableLinkForClipResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseSavedClipResponseParser
import org.xmlpull.v1.XmlPullParser

class GetShareableLinkForClipResponseParser : BaseSavedClipResponseParser<GetShareableLinkForClipResponse>() {
    override fun doParse(parser: XmlPullParser?): GetShareableLinkForClipResponse {
        val response = GetShareableLinkForClipResponse()
        parseResponse("slfcr", response, parser)
        return response
    }

    /**
     * Because the response is nullable, each of the three assignments below is skipped when it is
     * null. The defaults passed are empty strings, and false for isProtected.
     */
    override fun parseAttributes(response: GetShareableLinkForClipResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        response?.accessUrl = getString(parser, "au", "")
        response?.dealerBrandingMessageHeader = getString(parser, "dbmh", "")
        response?.isProtected = getBoolean(parser, "ip", false)
    }
}
