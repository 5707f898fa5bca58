/*
 * Builds one ShadeItem from the fields of a shade element, using a default for each field that is
 * missing.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class ShadeItemParser : BaseParser<ShadeItem>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): ShadeItem {
        val item = ShadeItem()
        // id and cid fill the fields that ShadeItem inherits from UberPollItem.
        item.id = getInteger(parser, "id", 0)
        item.customerId = getInteger(parser, "cid", 0)
        item.shadeName = getString(parser, "name", "")
        item.shadeState = getInteger(parser, "ss", 0)
        item.shadeLevel = getInteger(parser, "sl", 0)
        // An absent flag means no level control but remote control allowed; an absent state reads
        // as 0, unknown.
        item.supportsLevelControl = getBoolean(parser, "slc", false)
        item.supportsRemoteControl = getBoolean(parser, "srco", true)
        return item
    }
}
