/*
 * Parses the XML reply of the solar data request into a GetSolarDataResponse. doParse creates an
 * empty response and passes it, with the root tag name "gsdr", to the base parser's parseResponse.
 * The two overrides are the hooks for that root's attributes and child elements: they fill in the
 * unit labels, the weather, the current data and four period summaries.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetSolarDataResponseParser : BaseResponseParser<GetSolarDataResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetSolarDataResponse {
        val response = GetSolarDataResponse()
        parseResponse("gsdr", response, parser)
        return response
    }

    /**
     * The base attributes are read first, then the energy, power and volume unit labels from the
     * eu, pu and vu attributes.
     */
    override fun parseAttributes(response: GetSolarDataResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        response.energyUnit = getString(parser, "eu", "")
        response.powerUnit = getString(parser, "pu", "")
        response.volumeUnit = getString(parser, "vu", "")
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseInnerNode(name: String, response: GetSolarDataResponse, parser: XmlPullParser) {
        // A new child parser is built for each element. The four summary tags share one parser
        // type, and unrecognised tags fall through to the base handling.
        when (name) {
            "sw" -> response.solarWeather = SolarWeatherNewParser().parse(parser)
            "csd" -> response.currentSolarData = CurrentSolarDataParser().parse(parser)
            "tss" -> response.todaySolarSummary = SolarSessionSummaryParser().parse(parser)
            "yss" -> response.yesterdaySolarSummary = SolarSessionSummaryParser().parse(parser)
            "pmss" -> response.pastMonthSolarSummary = SolarSessionSummaryParser().parse(parser)
            "pyss" -> response.pastYearSolarSummary = SolarSessionSummaryParser().parse(parser)
            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
