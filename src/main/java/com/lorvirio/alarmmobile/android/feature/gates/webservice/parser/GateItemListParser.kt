/*
 * Reads a list of gate entries from XML, turning each element whose tag matches listElementName
 * (by default "gai") into a GateItem through a fresh GateItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class GateItemListParser(
    private val listElementName: String = "gai"
) : ArrayListParser<GateItem>() {

    override fun doParseListElement(parser: XmlPullParser): GateItem =
        GateItemParser().parse(parser) as GateItem

    override fun getListElementName(): String = listElementName
}
