/*
 * Reads a list of sump pump items. Each "spi" element is given to a new SumpPumpItemParser, and
 * every result is added as one list entry.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class SumpPumpItemListParser : ArrayListParser<SumpPumpItem>() {

    override fun getListElementName(): String? {
        return "spi";
    }

    override fun doParseListElement(parser: XmlPullParser): SumpPumpItem {
        return SumpPumpItemParser().parse(parser)
    }
}
