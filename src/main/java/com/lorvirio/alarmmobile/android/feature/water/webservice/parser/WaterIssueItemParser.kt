/*
 * Builds one WaterIssueItem. The description and the detected start and end are kept as raw
 * strings, an icon code is mapped to BackendImagesEnum, and the trouble condition type is read
 * with -1 as its fallback.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class WaterIssueItemParser : BaseParser<WaterIssueItem>() {
    override fun doParse(parser: XmlPullParser): WaterIssueItem {
        val response = WaterIssueItem()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: WaterIssueItem, parser: XmlPullParser) {
        response.issueDescription = getString(parser, "ides", "")
        // The start and end are stored as text and are not turned into dates, unlike the data
        // point's dateTime.
        response.detectedStart = getString(parser, "ds", "")
        response.detectedEnd = getString(parser, "de", "")
        // A missing "icn" falls back to BackendImagesEnum.NOT_SET's own value. fromInt then
        // receives that enum's code instead of an unrelated default.
        val backendImagesEnum = getInteger(parser, "icn", BackendImagesEnum.NOT_SET.value)
        response.icon = BackendImagesEnum.fromInt(backendImagesEnum.toInt())
        response.troubleConditionType = getInteger(parser, "tct", -1).toInt()
    }
}
