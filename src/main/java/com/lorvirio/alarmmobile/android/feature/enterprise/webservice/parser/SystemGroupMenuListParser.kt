/*
 * Parses a list of "sgmi" elements into SystemGroupMenuItem objects, handing each element to
 * SystemGroupMenuItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class SystemGroupMenuListParser : ArrayListParser<SystemGroupMenuItem>() {

    override fun getListElementName(): String {
        return "sgmi"
    }

    override fun doParseListElement(parser: XmlPullParser): SystemGroupMenuItem {
        return SystemGroupMenuItemParser().parse(parser)
    }
}
