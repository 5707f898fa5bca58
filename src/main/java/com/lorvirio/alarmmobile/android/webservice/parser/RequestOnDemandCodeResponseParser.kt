/*
 * Reads a newly requested on-demand code and its UTC expiry from the attributes of the current
 * element, each defaulting to an empty string.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.RequestOnDemandCodeResponse
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RequestOnDemandCodeResponseParser : BaseParser<RequestOnDemandCodeResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): RequestOnDemandCodeResponse {
        val response = RequestOnDemandCodeResponse()

        // doParse reads only attributes and does not move the parser itself.
        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: RequestOnDemandCodeResponse, parser: XmlPullParser?) {
        response.onDemandCode = getString(parser, "odc", "")
        // The expiry stays a raw string, under the same "odceutc" attribute that
        // OnDemandCodeInfoParser reads.
        response.onDemandCodeExpirationUtc = getString(parser, "odceutc", "")
    }
}
