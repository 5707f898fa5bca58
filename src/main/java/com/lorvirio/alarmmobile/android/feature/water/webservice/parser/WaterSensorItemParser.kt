/*
 * Builds one WaterSensorItem from the current XML element. doParse creates an empty item, and
 * parseAttributes fills its id, customer id, name, status and malfunction flag from short
 * attribute names, each read with a fallback.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class WaterSensorItemParser : BaseParser<WaterSensorItem>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): WaterSensorItem {
        val response = WaterSensorItem()

        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: WaterSensorItem, parser: XmlPullParser) {
        // Unlike WaterMeterValveItemParser, this parser falls back to -1 rather than 0 for id and
        // customerId.
        response.id = getInteger(parser, "wid", -1)!!.toInt()
        response.customerId = getInteger(parser, "cid", -1)!!.toInt()
        response.waterName = getString(parser, "wn", "")!!
        response.waterStatus = getInteger(parser, "ws", 0)!!.toInt()
        response.inMalfunction = getBoolean(parser, "malf", false)!!
    }
}
