/*
 * Parses a list of camera groups, handing each "CameraGroup" element to a new
 * CameraGroupItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CameraGroupListParser : ArrayListParser<CameraGroupItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser): CameraGroupItem {
        // A new parser is made for each element; CameraGroupItemParser has no fields, so nothing
        // carries over between groups.
        return CameraGroupItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "CameraGroup"
    }
}
