/*
 * Builds one camera group from its XML element: it reads the attributes first, then walks the
 * child tags, handing any CameraIds element to CameraIdListParser, and stops at the group's own
 * end tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraIdListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CameraGroupItemParser : BaseParser<CameraGroupItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): CameraGroupItem {
        val groupItem = CameraGroupItem()

        // Attributes are only readable while the parser sits on the start tag, so they must be
        // read before nextTag moves it.
        parseAttributes(groupItem, parser)

        // The depth taken here marks the group's own end tag, so end tags of nested, deeper
        // elements don't stop the loop.
        val depth = parser.depth
        while (true) {
            val eventType = parser.eventType
            if (eventType != XmlPullParser.START_TAG) {
                if (eventType == XmlPullParser.END_TAG && parser.depth == depth) {
                    break
                }
            } else if (parser.name == "CameraIds") {
                groupItem.cameraIds = CameraIdListParser().parse(parser)
            }
            parser.nextTag()
        }
        return groupItem
    }

    protected fun parseAttributes(cameraGroupItem: CameraGroupItem, parser: XmlPullParser?) {
        // Missing attributes fall back to 0 or to an empty name.
        cameraGroupItem.groupType = getInteger(parser, "GroupType", 0).toInt()
        cameraGroupItem.id = getLong(parser, "Id", 0).toLong()
        cameraGroupItem.name = getString(parser, "Name", "")
        cameraGroupItem.order = getInteger(parser, "Order", 0).toInt()
    }
}
