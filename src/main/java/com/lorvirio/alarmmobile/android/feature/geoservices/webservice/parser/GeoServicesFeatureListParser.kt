/*
 * Turns a list of "gsf" elements into GeoServicesFeature objects. The base list parser handles the
 * list itself, and each element is passed to a new GeoServicesFeatureItemParser, so every item is
 * read by the same attribute rules.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GeoServicesFeatureListParser : ArrayListParser<GeoServicesFeature>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser?): GeoServicesFeature {
        return GeoServicesFeatureItemParser().parse(parser)
    }

    /**
     * This tag name is what the base class compares elements against when it picks out list items.
     */
    override fun getListElementName(): String = "gsf"
}
