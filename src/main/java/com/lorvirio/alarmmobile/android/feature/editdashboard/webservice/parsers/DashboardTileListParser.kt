/*
 * Parses a list of dashboard tiles, with each "dtli" element becoming one DashboardTileItem.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class DashboardTileListParser: ArrayListParser<DashboardTileItem>() {
    override fun getListElementName(): String = "dtli"
    override fun doParseListElement(parser: XmlPullParser?): DashboardTileItem {
        // Each element gets a new item parser, so no state is carried from one tile to the next.
        return DashboardTileListItemParser().parse(parser)
    }
}
