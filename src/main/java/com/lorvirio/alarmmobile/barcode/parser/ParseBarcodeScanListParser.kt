/*
 * Reads a list of ParseBarcodeScanItem entries, one per kvp element, and hands each element to a
 * fresh ParseBarcodeScanListItemParser that reads its k and v attributes.
 */
package com.lorvirio.alarmmobile.barcode.parser

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class ParseBarcodeScanListParser : ArrayListParser<ParseBarcodeScanItem>() {

    override fun getListElementName(): String = "kvp"

    override fun doParseListElement(parser: XmlPullParser?): ParseBarcodeScanItem {
        return ParseBarcodeScanListItemParser().parse(parser)
    }
}
