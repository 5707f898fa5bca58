/*
 * Reads a list of meter usage data points. Elements named "mudp" each go to a new
 * MeterUsageDataPointParser, and the results are returned as a list in document order.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class MeterUsageDataPointListParser : ArrayListParser<MeterUsageDataPoint>() {

    override fun getListElementName(): String? {
        return "mudp";
    }

    override fun doParseListElement(parser: XmlPullParser): MeterUsageDataPoint {
        return MeterUsageDataPointParser().parse(parser)
    }
}
