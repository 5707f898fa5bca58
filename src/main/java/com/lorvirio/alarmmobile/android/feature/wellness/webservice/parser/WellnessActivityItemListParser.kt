/*
 * Turns each "wai" element into a WellnessActivityItem, and the base list parser finds the
 * elements and collects the items.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads "wai" items: "dn" sensor name, "loc" room, "am" minutes after midnight with activity
 * (";"-separated).
 */
class WellnessActivityItemListParser : ArrayListParser<WellnessActivityItem>() {

    override fun getListElementName() = "wai"

    override fun doParseListElement(parser: XmlPullParser): WellnessActivityItem {
        // A missing or empty "am" gives an empty list. " 15; 90" gives [15, 90]. Any part that is
        // not an integer, such as the empty part after a trailing ";", makes toInt throw.
        val minutes = getString(parser, "am", "")
        return WellnessActivityItem(
            getString(parser, "dn", ""),
            getString(parser, "loc", ""),
            if (minutes.isEmpty()) listOf() else minutes.split(";").map { it.trim().toInt() }
        )
    }
}
