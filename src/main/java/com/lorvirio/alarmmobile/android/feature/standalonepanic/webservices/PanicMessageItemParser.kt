/*
 * Turns one panic message XML element into a StandalonePanicMessageItem by reading its cmdid
 * attribute as the command id and its pmsg attribute as the message text.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class PanicMessageItemParser : BaseParser<StandalonePanicMessageItem?>() {
    override fun doParse(parser: XmlPullParser?): StandalonePanicMessageItem? {
        val item = StandalonePanicMessageItem()
        parseAttributes(item, parser)

        return item
    }

    /**
     * Each read passes a fallback, 0L for the id and an empty string for the text, and a null item
     * is left untouched.
     */
    protected fun parseAttributes(item: StandalonePanicMessageItem?, parser: XmlPullParser?) {
        if (item != null) {
            item.commandId = getLong(
                parser,
                "cmdid",
                0L
            )
        }
        if (item != null) {
            item.message = getString(
                parser,
                "pmsg",
                ""
            )
        }
    }
}
