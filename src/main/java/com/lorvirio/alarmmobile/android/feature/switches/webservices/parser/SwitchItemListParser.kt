/*
 * Parses a repeated XML element into a list of SwitchItem. The base ArrayListParser asks for the
 * element name, and doParseListElement turns each element into one item.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * SwitchItemListParser
 * 
 * Parser for a list of SwitchItem objects.
 */
class SwitchItemListParser(private val listElement: String = DEFAULT_LIST_ELEMENT) : ArrayListParser<SwitchItem>() {

    override fun getListElementName(): String {
        return listElement
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): SwitchItem {
        // A new SwitchItemParser is made for every element, so no parser state carries over
        // between items.
        val switchItemParser = SwitchItemParser()
        return switchItemParser.parse(parser)
    }

    companion object {
        private const val DEFAULT_LIST_ELEMENT = "swi"
    }
}
