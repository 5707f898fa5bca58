/*
 * Fills one MeterUsageDataItem. Three integer values are read, each with its own fallback, and
 * then the nested data points are parsed into meterUsageDataPoints.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class MeterUsageDataItemParser : BaseParser<MeterUsageDataItem>() {
    override fun doParse(parser: XmlPullParser): MeterUsageDataItem {
        val response = MeterUsageDataItem()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: MeterUsageDataItem, parser: XmlPullParser) {
        // The timeframe falls back to 0, while the two values below fall back to -1. A 0 timeframe
        // can therefore be either a sent value or an absent one.
        response.meterUsageTimeframe = getInteger(parser, "mut", 0).toInt()
        response.maxYAxisValue = getInteger(parser, "myav", -1).toInt()
        response.averageMeterUsage = getInteger(parser, "amu", -1).toInt()
        // Each data point in turn parses its own issue list.
        response.meterUsageDataPoints = MeterUsageDataPointListParser().parse(parser)
    }
}
