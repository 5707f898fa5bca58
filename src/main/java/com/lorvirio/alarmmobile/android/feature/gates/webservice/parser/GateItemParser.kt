/*
 * Builds one GateItem from the attributes of the current XML element: doParse creates an empty
 * item and parseAttributes fills it, so no child elements are read here.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GateItemParser : BaseParser<GateItem>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): GateItem {
        val response = GateItem()
        parseAttributes(response, parser)
        return response
    }

    /**
     * Each lookup passes its own default, 0 for the numbers, an empty name and false for both
     * remote-control flags.
     */
    protected fun parseAttributes(response: GateItem, parser: XmlPullParser) {
        response.id = getInteger(parser, "id", 0)
        response.customerId = getInteger(parser, "cid", 0)
        response.gateName = getString(parser, "name", "")
        response.gateStatus = getInteger(parser, "gs", 0)
        response.supportsRemoteControl = getBoolean(parser, "srco", false)
        response.supportsRemoteClose = getBoolean(parser, "srcl", false)
    }
}
