/*
 * Turns the XML reply of the daily summary call into a GetDailySummaryResponse: doParse creates an
 * empty response and hands it, with the tag name "gdsr", to the base parseResponse, while the
 * parseAttributes override fills the feature fields from attributes.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetDailySummaryResponseParser : BaseResponseParser<GetDailySummaryResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetDailySummaryResponse {
        val result = GetDailySummaryResponse()
        parseResponse("gdsr", result, parser)
        return result
    }

    override fun parseAttributes(
        response: GetDailySummaryResponse,
        parser: XmlPullParser
    ) {
        // Base attributes are read first, then the feature fields.
        super.parseAttributes(response, parser)
        response.playlistJson = getString(parser, "dsjson", "")
        response.getMoreVisible = getBoolean(parser, "gmv", false)
        response.getMoreDetails = getString(parser, "gmd", "")
        response.capableOfDownload = getBoolean(parser, "cod", false)
        // The fallback 3 equals the initial value of capableOfDownloadMaxDays in the response, so
        // both paths give the same default.
        response.capableOfDownloadMaxDays = getInteger(parser, "codmd", 3)
    }
}
