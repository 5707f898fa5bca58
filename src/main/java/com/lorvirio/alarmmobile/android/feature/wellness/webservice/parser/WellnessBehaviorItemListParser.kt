/*
 * Turns each "wbi" element into a WellnessBehaviorItem for the list that the base list parser
 * collects. Missing attributes fall back to empty text, a subtype looked up from 0, and a zero
 * average and deviation.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads "wbi" behaviors: "bn" name, "bd" description, "bst" subtype, "ba" average, "bsd" standard
 * deviation, "bv" daily values (";"-separated, oldest first).
 */
class WellnessBehaviorItemListParser : ArrayListParser<WellnessBehaviorItem>() {

    override fun getListElementName() = "wbi"

    override fun doParseListElement(parser: XmlPullParser): WellnessBehaviorItem {
        // The values are split as in the activity list. An empty "bv" gives no values, "3;5;4"
        // gives [3, 5, 4], and a part that is not an integer makes toInt throw.
        val values = getString(parser, "bv", "")
        return WellnessBehaviorItem(
            getString(parser, "bn", ""),
            getString(parser, "bd", ""),
            BehaviorSubTypeEnum.fromInt(getInteger(parser, "bst", 0)),
            getDouble(parser, "ba", 0.0),
            getDouble(parser, "bsd", 0.0),
            if (values.isEmpty()) listOf() else values.split(";").map { it.trim().toInt() }
        )
    }
}
