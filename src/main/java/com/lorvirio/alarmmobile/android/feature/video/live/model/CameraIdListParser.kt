/*
 * Parses a list of CameraId XML elements: the element name is "CameraId" and each element is read
 * by a new CameraIdParser, which may throw NumberFormatException, XmlPullParserException or
 * IOException.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CameraIdListParser : ArrayListParser<CameraId>() {
    override fun getListElementName(): String {
        return "CameraId"
    }

    @Throws(NumberFormatException::class, XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): CameraId {
        return CameraIdParser().parse(parser)
    }
}
