/*
 * Reads a list of water meter valve items, each parsed by a new WaterMeterValveItemParser. Unlike
 * the other list parsers, the element name is a constructor argument defaulting to "wvi", so a
 * caller can match a different tag.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class WaterMeterValveItemListParser(private val mListElementName: String = "wvi"): ArrayListParser<WaterMeterValveItem>() {

    override fun getListElementName(): String? {
        return mListElementName
    }

    override fun doParseListElement(parser: XmlPullParser): WaterMeterValveItem {
        return WaterMeterValveItemParser().parse(parser)
    }

}
