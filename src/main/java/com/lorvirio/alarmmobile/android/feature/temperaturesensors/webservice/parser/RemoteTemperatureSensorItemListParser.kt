/*
 * Parses a list of remote temperature sensor items from XML and hands each list element to a new
 * item parser. The element name defaults to "rts" and can be set through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class RemoteTemperatureSensorItemListParser(
    private val listElementName: String = "rts"
) : ArrayListParser<RemoteTemperatureSensorItem>() {

    override fun doParseListElement(parser: XmlPullParser): RemoteTemperatureSensorItem {
        return RemoteTemperatureSensorItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return listElementName
    }
}
