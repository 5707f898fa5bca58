/*
 * Reads a list of chime type options. The caller supplies the list element name, and each element
 * is passed to a new SupportedChimeTypeOptionsInfoParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class SupportedChimeTypeOptionParser(private var elementName: String) : ArrayListParser<SupportedChimeTypeOptionsInfo>() {
    override fun getListElementName(): String? {
        return elementName
    }

    override fun doParseListElement(parser: XmlPullParser?): SupportedChimeTypeOptionsInfo {
        // The cast throws if parse returns null or a type other than
        // SupportedChimeTypeOptionsInfo.
        val element = SupportedChimeTypeOptionsInfoParser().parse(parser)
        return element as SupportedChimeTypeOptionsInfo
    }
}
