/*
 * Reads a list of care receivers from XML. The base list parser treats each "acr" element as one
 * entry, and each entry is parsed by a new AmbientCareReceiverItemParser from the core package.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverItemParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverListParser : ArrayListParser<AmbientCareReceiverItem>() {

    override fun getListElementName(): String {
        return "acr"
    }

    override fun doParseListElement(parser: XmlPullParser): AmbientCareReceiverItem {
        return AmbientCareReceiverItemParser().parse(parser)
    }
}
