/*
 * Parses the shareable-link reply for the daily summary: doParse hands a new
 * GetShareableLinkForDailySummaryResponse and the tag name "slfds" to parseResponse, and
 * parseAttributes copies the link, the branding header and the protection flag after the base
 * fields.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetShareableLinkForDailySummaryResponseParser : BaseResponseParser<GetShareableLinkForDailySummaryResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): GetShareableLinkForDailySummaryResponse {
        val result = GetShareableLinkForDailySummaryResponse()
        parseResponse("slfds", result, parser)
        return result
    }

    override fun parseAttributes(
        response: GetShareableLinkForDailySummaryResponse,
        parser: XmlPullParser?
    ) {
        // This override takes a nullable parser and passes it on unchanged to super and to each
        // getter.
        super.parseAttributes(response, parser)
        response.accessUrl = getString(parser, "au", "")
        response.dealerBrandingHeader = getString(parser, "dbmh", "")
        // The flag goes through setProtected because the response keeps it in a private field.
        response.setProtected(getBoolean(parser, "ip", false))
    }
}
