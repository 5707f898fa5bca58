/*
 * Parses a list of panic messages by handing each panicmsg element to a new PanicMessageItemParser
 * and collecting the items it returns.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class PanicMessagesListParser :
    ArrayListParser<StandalonePanicMessageItem?>() {
    override fun doParseListElement(parser: XmlPullParser?): StandalonePanicMessageItem? {
        return PanicMessageItemParser().parse(parser)
    }

    override fun getListElementName(): String? {
        return "panicmsg"
    }
}
