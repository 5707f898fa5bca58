/*
 * Reads a list of events from XML. Each "evt" element becomes one entry, parsed by a fresh
 * AmbientEventItemParser from the core webservice package, while the base ArrayListParser drives
 * the iteration and builds the list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.parser.AmbientEventItemParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientEventsListParser : ArrayListParser<AmbientEventItem>() {

    override fun getListElementName(): String {
        return "evt"
    }

    override fun doParseListElement(parser: XmlPullParser): AmbientEventItem {
        return AmbientEventItemParser().parse(parser)
    }

}
