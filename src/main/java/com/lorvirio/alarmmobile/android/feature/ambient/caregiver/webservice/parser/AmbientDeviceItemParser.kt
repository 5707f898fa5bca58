/*
 * Parses one device element together with its nested feature list. doParse walks tags with nextTag
 * from the current position. It reads attributes from "dvc" and delegates "ftrs" to
 * AmbientFeaturesListParser. It returns once it meets an end tag at the depth where it began.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * AmbientDeviceItemParser.
 */
class AmbientDeviceItemParser : BaseParser<AmbientDeviceItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): AmbientDeviceItem {
        val result = AmbientDeviceItem()
        var eventType: Int
        // End tags report the same depth as their start tags. So with <dvc><ftrs/></dvc> starting
        // at depth 2, the inner end tag at depth 3 is passed over, and the closing dvc at depth 2
        // ends the loop.
        val startDepth = parser.depth
        while (true) {
            eventType = parser.eventType
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "dvc")
                        parseAttributes(result, parser)
                    else if (parser.name == "ftrs") {
                        result.features = AmbientFeaturesListParser().parse(parser)
                    }
                }

                XmlPullParser.END_TAG -> if (parser.depth == startDepth) {
                    return result
                }
            }
            parser.nextTag()
        }
    }

    protected fun parseAttributes(result: AmbientDeviceItem?, parser: XmlPullParser) {
        result?.type = getInteger(parser, TYPE, 0).toInt()
        result?.imei = getString(parser, IMEI, "")
        result?.description = getString(parser, DESC, "")
    }

    companion object {
        private const val IMEI = "ime"
        private const val TYPE = "typ"
        private const val DESC = "dsc"
    }
}
