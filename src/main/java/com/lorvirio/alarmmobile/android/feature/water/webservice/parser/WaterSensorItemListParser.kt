/*
 * Parses a list of water sensors. ArrayListParser drives the list, and each element named "wsi"
 * goes to a fresh WaterSensorItemParser, which builds one WaterSensorItem.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class WaterSensorItemListParser : ArrayListParser<WaterSensorItem>() {

    override fun getListElementName(): String = "wsi"

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): WaterSensorItem {
        return WaterSensorItemParser().parse(parser)
    }
}
