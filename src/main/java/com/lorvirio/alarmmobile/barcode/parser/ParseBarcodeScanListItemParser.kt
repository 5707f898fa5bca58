/*
 * Builds one ParseBarcodeScanItem from the attributes of the current XML element: attribute k
 * becomes the key and attribute v the value.
 */
package com.lorvirio.alarmmobile.barcode.parser

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem
import com.lorvirio.alarmmobile.barcode.businessobjects.ParsedBarcodeScanKey
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class ParseBarcodeScanListItemParser : BaseParser<ParseBarcodeScanItem>() {

    override fun doParse(parser: XmlPullParser?): ParseBarcodeScanItem? {
        val item = ParseBarcodeScanItem()
        parseAttributes(item, parser)
        return item
    }

    protected fun parseAttributes(item: ParseBarcodeScanItem?, parser: XmlPullParser?) {
        // With a null item there is nothing to fill, so it returns without reading the parser.
        if (item == null) return
        // The value read is narrowed with toInt before lookup, and a code with no matching entry
        // becomes Default.
        item.key = getInteger(parser, "k", 0).toInt().let { ParsedBarcodeScanKey.fromInt(it) }
        item.value = getString(parser, "v", "")
    }
}
