/*
 * Builds one MeterUsageDataPoint. The "dt" text becomes a date in the device's default time zone,
 * usage and the timeframe average are read with -1 fallbacks, and the nested issue list is parsed
 * last.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import java.util.TimeZone

class MeterUsageDataPointParser : BaseParser<MeterUsageDataPoint>() {
    override fun doParse(parser: XmlPullParser): MeterUsageDataPoint {
        val response = MeterUsageDataPoint()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: MeterUsageDataPoint, parser: XmlPullParser) {

        // If "dt" is missing, an empty string is passed on to the date helper unchanged.
        val xmlDate = getString(parser, "dt", "")
        // The default zone is looked up on every parse. If the device's zone changes between
        // parses, the same "dt" text can produce different dateTime values.
        val timeZone = TimeZone.getDefault()
        response.dateTime = BaseStringUtils.parseXmlDateWithTimeZone(
            xmlDate,
            timeZone
        )
        response.usage = getInteger(parser, "u", -1).toInt()
        response.averageForTimeframe = getInteger(parser, "aft", -1).toInt()
        response.issues = WaterIssueItemListParser().parse(parser)
    }
}
