/*
 * Builds one MeterDataModelItem from its element. deviceId is read first, then the nested
 * usage-data list is parsed through MeterUsageDataItemListParser on the same XmlPullParser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterDataModelItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class MeterDataModelItemParser : BaseParser<MeterDataModelItem>() {
    override fun doParse(parser: XmlPullParser): MeterDataModelItem {
        val response = MeterDataModelItem()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: MeterDataModelItem, parser: XmlPullParser) {
        // If "did" is missing, deviceId falls back to -1. The getInteger result is narrowed with
        // toInt.
        response.deviceId = getInteger(parser, "did", -1).toInt()

        // This nesting drives a three-level chain: model item, then usage items, then data points,
        // then issues.
        response.meterUsageData = MeterUsageDataItemListParser().parse(parser)
    }
}
