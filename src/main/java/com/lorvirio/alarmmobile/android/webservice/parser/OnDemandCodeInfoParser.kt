/*
 * Reads on-demand code counts, the login code and its expiry from the attributes of a single
 * element; no child elements are visited.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.OnDemandCodeInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class OnDemandCodeInfoParser : BaseParser<OnDemandCodeInfo>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): OnDemandCodeInfo {
        val response = OnDemandCodeInfo()

        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: OnDemandCodeInfo, parser: XmlPullParser) {
        response.availableOnDemandCodes = getInteger(parser, "aodc", 0).toInt()
        // Total defaults to 1 while available defaults to 0, so an element missing both reads as 0
        // of 1 codes available.
        response.totalOnDemandCodes = getInteger(parser, "todc", 1).toInt()
        response.onDemandCodeForLogin = getString(parser, "odcfl", "")
        // The expiry is kept as the raw string, with no date parsing here.
        response.onDemandCodeExpirationUtc = getString(parser, "odceutc", "")
    }
}
