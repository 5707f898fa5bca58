/*
 * Builds a SolarDataPoint from the current XML element, reading x and y as text through the base
 * parser's getString, with an empty string as the default for each.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarDataPoint
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a "dp" point: "x" date text, "y" value.
 */
class SolarDataPointParser : BaseParser<SolarDataPoint>() {
    override fun doParse(parser: XmlPullParser): SolarDataPoint {
        val point = SolarDataPoint()
        point.xValue = getString(parser, "x", "")
        point.yValue = getString(parser, "y", "")
        return point
    }
}
