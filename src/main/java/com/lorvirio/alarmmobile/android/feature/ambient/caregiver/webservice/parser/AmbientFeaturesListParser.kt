/*
 * Reads a list of features from XML. The base list parser treats each "ftr" element as one entry
 * and builds it with a new AmbientFeatureItemParser; AmbientDeviceItemParser calls this parser for
 * "ftrs".
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFeatureItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientFeaturesListParser : ArrayListParser<AmbientFeatureItem>() {

    override fun getListElementName(): String {
        return "ftr"
    }

    override fun doParseListElement(parser: XmlPullParser): AmbientFeatureItem {
        return AmbientFeatureItemParser().parse(parser)
    }

}
