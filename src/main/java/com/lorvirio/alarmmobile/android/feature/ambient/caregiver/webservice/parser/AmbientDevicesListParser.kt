/*
 * Reads a list of devices from XML. The base list parser treats each "dvc" element as one entry
 * and parses it with a new AmbientDeviceItemParser, which also collects that device's features.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientDevicesListParser : ArrayListParser<AmbientDeviceItem>() {

    override fun getListElementName(): String {
        return "dvc"
    }

    override fun doParseListElement(parser: XmlPullParser): AmbientDeviceItem {
        return AmbientDeviceItemParser().parse(parser)
    }

}
