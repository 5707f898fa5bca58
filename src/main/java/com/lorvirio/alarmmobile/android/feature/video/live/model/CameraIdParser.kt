/*
 * Reads one CameraId from the parser's current element, taking deviceId from the "Id" attribute
 * and unitId from "UnitId", each defaulting to -1 when absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class CameraIdParser : BaseParser<CameraId>() {
    override fun doParse(parser: XmlPullParser): CameraId {
        return CameraId().also {
            parseAttributes(it, parser)
        }
    }

    protected fun parseAttributes(cameraId: CameraId, parser: XmlPullParser) {
        cameraId.deviceId = getInteger(parser, "Id", -1).toInt()
        cameraId.unitId = getInteger(parser, "UnitId", -1).toInt()
    }
}
