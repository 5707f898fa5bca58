/*
 * Turns the XML response of the test-mode options call into a GetCsAccountTestModeOptionsResponse:
 * the on-test flag and end text come from attributes, and the list of hour durations comes from a
 * child node.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses response xml to [GetCsAccountTestModeOptionsResponse]
 * @see BaseTokenRequest for how response fits into process
 */
class GetCsAccountTestModeOptionsParser : BaseCentralStationResponseParser<GetCsAccountTestModeOptionsResponse>() {

    override fun doParse(parser: XmlPullParser?): GetCsAccountTestModeOptionsResponse {
        val response = GetCsAccountTestModeOptionsResponse()
        parseResponse("gcsatmo", response, parser)
        return response
    }

    /**
     * Base attributes are read first. A missing "ot" gives false, and a missing "otu" gives an
     * empty string.
     */
    override fun parseAttributes(response: GetCsAccountTestModeOptionsResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        response?.onTest = getBoolean(parser, "ot", false)
        response?.onTestUntil = getString(parser, "otu", "")
    }

    override fun parseInnerNode(attributeName: String?, response: GetCsAccountTestModeOptionsResponse?, parser: XmlPullParser?) {
        // Only "odha" is handled here, and each of its "od" entries becomes an Int. Any other
        // child goes to the base class.
        when (attributeName) {
            "odha" -> response?.optionDurationsHours = CsTestModeDurationsListParser().parse(parser)
            else -> super.parseInnerNode(attributeName, response, parser)
        }
    }
}
