/*
 * Reads a list of fences from XML. Each "fi" element is one entry, parsed by a new
 * AmbientFenceItemParser; "fi" is also the attribute name that item parser reads as the fence id.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

/**
 * AmbientFencesListParser.
 */
class AmbientFencesListParser : ArrayListParser<AmbientFenceInfo>() {

    override fun getListElementName(): String {
        return "fi"
    }

    override fun doParseListElement(parser: XmlPullParser): AmbientFenceInfo {
        return AmbientFenceItemParser().parse(parser)
    }

}
