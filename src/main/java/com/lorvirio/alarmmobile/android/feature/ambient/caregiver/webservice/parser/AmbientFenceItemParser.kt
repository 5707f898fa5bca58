/*
 * Builds one AmbientFenceInfo from the current element's attributes alone; it reads no child
 * elements.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

/**
 * Ambient Fence ItemParser.
 */
class AmbientFenceItemParser : BaseParser<AmbientFenceInfo>() {

    override fun doParse(parser: XmlPullParser): AmbientFenceInfo {
        val ambientFenceInfo = AmbientFenceInfo()
        parseAttributes(ambientFenceInfo, parser)
        return ambientFenceInfo
    }

    protected fun parseAttributes(result: AmbientFenceInfo?, parser: XmlPullParser) {
        // Each field gets its own fallback value: -1 for id and status, 0 for priority type, empty
        // strings for name and crossing time, and false for the primary flag. A null target skips
        // them all.
        result?.apply {
            fenceId = getLong(parser, "fi", -1L)
            fenceName = getString(parser, "fn", "")
            fenceStatus = getInteger(parser, "fs", -1).toInt()
            fencePriorityType = getInteger(parser, "fpt", 0).toInt()
            fenceCrossingDateTime = getString(parser, "fdt", "")
            isPrimaryFence = getBoolean(parser, "ipf", false)
        }
    }
}
