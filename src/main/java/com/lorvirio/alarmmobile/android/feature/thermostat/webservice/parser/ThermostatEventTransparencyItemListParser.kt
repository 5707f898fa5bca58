/*
 * Collects ThermostatEventTransparencyItem entries from an XML list whose item elements are named
 * eti. Each entry is read by a fresh item parser that is given that name.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ThermostatEventTransparencyItemListParser : ArrayListParser<ThermostatEventTransparencyItem>() {

    override fun getListElementName(): String {
        return "eti"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): ThermostatEventTransparencyItem {

        // The item parser needs the eti name to tell the item's own start tag apart from its
        // children. The cast throws if parse returns null.
        return ThermostatEventTransparencyItemParser(listElementName).parse(parser) as ThermostatEventTransparencyItem
    }
}
