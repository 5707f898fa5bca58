/*
 * Builds one SumpPumpItem by reading six values, each with a fallback for when it is absent. The
 * two ids fall back to -1, the two status codes to 0, the name to an empty string, and the
 * malfunction flag to false.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SumpPumpItemParser : BaseParser<SumpPumpItem>() {
    override fun doParse(parser: XmlPullParser): SumpPumpItem {
        val response = SumpPumpItem()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: SumpPumpItem, parser: XmlPullParser) {

        response.id = getInteger(parser, "wid", -1).toInt()
        response.waterName = getString(parser, "wn", "")
        response.waterStatus = getInteger(parser, "ws", 0).toInt()
        response.inMalfunction = getBoolean(parser, "malf", false)
        response.sumpPumpAlertStatus = getInteger(parser, "spas", 0).toInt()
        // -1 means no associated water sensor device id was sent. A consumer should treat -1 as a
        // missing link, not as a real device.
        response.associatedWaterSensorDeviceId = getInteger(parser, "awsdid", -1).toInt()
    }
}
