/*
 * Supplies the XML element name "cd" and a per-element parse step to the ArrayListParser base, so
 * a list of CustomData is read by handing each "cd" element to a new CustomDataParser.
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive.webservice

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class CustomDataListParser : ArrayListParser<CustomData>() {
    override fun doParseListElement(parser: XmlPullParser?): CustomData? {
        return CustomDataParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "cd"
    }
}
