/*
 * Turns one XML element into a DoorbellSettingsOptionsListItem. doParse creates an empty item, and
 * parseAttributes then sets its display text from the displaytext attribute and its value from the
 * value attribute.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DoorbellSettingsOptionsListItemParser : BaseParser<DoorbellSettingsOptionsListItem>() {
    override fun doParse(parser: XmlPullParser?): DoorbellSettingsOptionsListItem {
        val item = DoorbellSettingsOptionsListItem()

        parseAttributes(item, parser)

        return item

    }

    protected fun parseAttributes(response: DoorbellSettingsOptionsListItem, parser: XmlPullParser?) {
        response.displayText = getString(parser, "displaytext", "")
        // 0 is passed as the default, and toInt narrows the result of getInteger to Int.
        response.value = getInteger(parser, "value", 0).toInt()
    }
}
