/*
 * Builds one WaterMeterValveItem from the current XML element. doParse creates an empty item, then
 * parseAttributes copies each field from a short attribute name, passing a fallback value for each
 * read. Last, it hands the same parser to WaterIssueItemListParser to collect the item's issues.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class WaterMeterValveItemParser : BaseParser<WaterMeterValveItem>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): WaterMeterValveItem {
        val response = WaterMeterValveItem()

        parseAttributes(response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected fun parseAttributes(response: WaterMeterValveItem, parser: XmlPullParser) {
        // Numbers fall back to 0, flags to false and strings to empty. Each !! asserts that the
        // getter returned non-null.
        response.id = getInteger(parser, "wid", 0)!!.toInt()
        response.customerId = getInteger(parser, "cid", 0)!!.toInt()
        response.waterName = getString(parser, "wn", "")!!
        response.waterStatus = getInteger(parser, "ws", 0)!!.toInt()
        response.inMalfunction = getBoolean(parser, "malf", false)!!
        response.isValve = getBoolean(parser, "isv", false)!!
        response.isMeter = getBoolean(parser, "ism", false)!!
        response.waterUsageToday = getDouble(parser, "wut", 0.0)!!.toDouble()
        response.averageDailyWaterUsage = getDouble(parser, "adwu", 0.0)!!.toDouble()
        response.waterUsageSeverity = getInteger(parser, "wus", 0)!!.toInt()
        response.waterUsageSeverityDescription = getString(parser, "wusd", "")!!
        // The unit code falls back to GALLON's value. fromInt must map the resulting number to a
        // unit, or the !! throws.
        response.volumeUnit = VolumeUnitsEnum.Converter.fromInt(getInteger(parser, "vu", VolumeUnitsEnum.GALLON.value)!!.toInt())!!
        response.dailyUsageDisplayMinimum = getDouble(parser, "dumin", 0.0)!!.toDouble()
        response.dailyUsageDisplayMaximum = getDouble(parser, "dumax", 0.0)!!.toDouble()
        response.updateCommandWasSent = getBoolean(parser, "ucws", false)!!
        // Issue parsing runs last, so every attribute is read before the list parser takes over
        // the shared parser.
        response.waterIssues = WaterIssueItemListParser().parse(parser)
    }
}
