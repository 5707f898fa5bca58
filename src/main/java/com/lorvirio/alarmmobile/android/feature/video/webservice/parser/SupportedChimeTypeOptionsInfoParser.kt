/*
 * Fills a SupportedChimeTypeOptionsInfo from the attributes of the current element. Its display
 * text comes from n, its value from v, and its flag for disabling the indoor chime toggle from
 * sdict.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SupportedChimeTypeOptionsInfoParser : BaseParser<SupportedChimeTypeOptionsInfo>() {
    override fun doParse(parser: XmlPullParser?): SupportedChimeTypeOptionsInfo {
        val item = SupportedChimeTypeOptionsInfo()

        parseAttributes(item, parser)

        return item

    }

    protected fun parseAttributes(response: SupportedChimeTypeOptionsInfo, parser: XmlPullParser?) {
        response.displayText = getString(parser, "n", "")
        // The default here is -1, unlike the 0 used for doorbell option values, so a missing v can
        // be told apart from a value of zero.
        response.value = getInteger(parser, "v", -1).toInt()
        response.shouldDisableIndoorChimeToggle = getBoolean(parser, "sdict", false)
    }
}
