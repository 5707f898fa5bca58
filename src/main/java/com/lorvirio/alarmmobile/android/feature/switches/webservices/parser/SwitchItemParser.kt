/*
 * Builds one SwitchItem from the attributes of the current XML node alone. Child nodes are never
 * read.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * SwitchItemParser
 * 
 * Parser for a single SwitchItem node in the XML response.
 */
class SwitchItemParser : BaseParser<SwitchItem>() {

    override fun doParse(parser: XmlPullParser?): SwitchItem {
        val returnSwitchItem = SwitchItem()

        parseAttributes(returnSwitchItem, parser)

        return returnSwitchItem
    }

    protected fun parseAttributes(response: SwitchItem, parser: XmlPullParser?) {

        // With a null parser, the item is returned with the values its constructor gave it.
        if (parser != null) {
            // Each attribute falls back to the third argument when absent, so a missing "id"
            // yields 0 and a missing "name" yields an empty string.
            response.id = getInteger(parser, "id", 0)
            response.clientId = getInteger(parser, "cid", 0)
            response.globalDeviceId = getInteger(parser, "gdid", 0)
            response.name = getString(parser, "name", "")
            response.state = getInteger(parser, "ss", 0)
            // The raw "st" number goes through SwitchType.fromInt, so it maps to a SwitchType
            // value.
            response.type = SwitchType.fromInt(getInteger(parser, "st", 0))
            response.icon = getInteger(parser, "icn", 0)
        }
    }

    companion object
}
