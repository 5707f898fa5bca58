/*
 * Reads a list of water issues. Each "wi" element is passed to a new WaterIssueItemParser, and the
 * results form the list.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class WaterIssueItemListParser : ArrayListParser<WaterIssueItem>() {

    override fun getListElementName(): String? {
        return "wi";
    }

    /**
     * Unlike the sibling list parsers, this one takes a nullable XmlPullParser and passes it to
     * parse unchanged.
     */
    override fun doParseListElement(parser: XmlPullParser?): WaterIssueItem {
        return WaterIssueItemParser().parse(parser)
    }
}
