/*
 * Parses a list of system reminder items by handing each list element to a new
 * SystemReminderItemParser. The element name defaults to "sri" but can be overridden.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class SystemReminderItemListParser(name: String = "sri") : ArrayListParser<SystemReminderItem>() {

    private var listElementName: String = name

    override fun getListElementName() = listElementName

    /**
     * A fresh item parser is created for each element, so no parser state carries over between
     * items.
     */
    override fun doParseListElement(parser: XmlPullParser): SystemReminderItem = SystemReminderItemParser().parse(parser)
}
