/*
 * Builds a SystemGroupMenuItem from the attributes of the current tag: the title, and a menu type
 * converted from an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class SystemGroupMenuItemParser : BaseParser<SystemGroupMenuItem>() {
    override fun doParse(parser: XmlPullParser): SystemGroupMenuItem {
        val returnResponse = SystemGroupMenuItem.emptyObject
        parseAttributes(returnResponse, parser)
        return returnResponse
    }

    protected fun parseAttributes(response: SystemGroupMenuItem, parser: XmlPullParser) {
        response.title = getString(parser, "t", "")
        // A missing "mt" attribute gives 0, which is passed to
        // SystemGroupMenuItemEnum.Converter.fromInt like any other code.
        val menuInt = getInteger(parser, "mt", 0).toInt()
        response.menuType = SystemGroupMenuItemEnum.Converter.fromInt(menuInt)
    }

}
