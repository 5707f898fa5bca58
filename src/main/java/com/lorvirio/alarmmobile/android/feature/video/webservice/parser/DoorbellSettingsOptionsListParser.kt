/*
 * Reads a list of doorbell settings options. The caller supplies the list element name, and each
 * list element is parsed by a DoorbellSettingsOptionsListItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class DoorbellSettingsOptionsListParser(private var elementName: String) : ArrayListParser<DoorbellSettingsOptionsListItem>() {
    override fun getListElementName(): String? {
        return elementName
    }

    override fun doParseListElement(parser: XmlPullParser?): DoorbellSettingsOptionsListItem {
        // A new item parser is made for each element. The cast throws if parse returns null or
        // another type.
        val element = DoorbellSettingsOptionsListItemParser().parse(parser)
        return element as DoorbellSettingsOptionsListItem
    }
}
