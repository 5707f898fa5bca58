/*
 * Reads a list of meter data model items. The base ArrayListParser is given the element name
 * "mdmi". Each matching element goes to a new MeterDataModelItemParser, whose result becomes one
 * list entry.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterDataModelItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class MeterDataModelItemListParser : ArrayListParser<MeterDataModelItem>() {

    override fun getListElementName(): String? {
        return "mdmi";
    }

    /**
     * Creating a fresh item parser for each element means no state carries over between entries.
     */
    override fun doParseListElement(parser: XmlPullParser): MeterDataModelItem {
        return MeterDataModelItemParser().parse(parser)
    }
}
