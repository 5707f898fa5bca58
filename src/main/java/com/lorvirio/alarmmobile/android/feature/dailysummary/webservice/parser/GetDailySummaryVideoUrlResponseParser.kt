/*
 * Reads the reply of the daily summary video URL call: doParse builds an empty
 * GetDailySummaryVideoUrlResponse and hands it, with the tag name "gdsvur", to parseResponse,
 * while parseAttributes adds the clip URL to the base fields.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetDailySummaryVideoUrlResponseParser : BaseResponseParser<GetDailySummaryVideoUrlResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetDailySummaryVideoUrlResponse {
        val result = GetDailySummaryVideoUrlResponse()
        parseResponse("gdsvur", result, parser)
        return result
    }

    override fun parseAttributes(
        response: GetDailySummaryVideoUrlResponse,
        parser: XmlPullParser
    ) {
        // Base attributes come first; the clip URL then comes from the cu attribute, with an empty
        // string as the fallback.
        super.parseAttributes(response, parser)
        response.clipUrl = getString(parser, "cu", "")
    }
}
