/*
 * Reads a list of meter usage data items. Elements named "mudi" are each handed to a new
 * MeterUsageDataItemParser, and the results are collected in order into the list.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class MeterUsageDataItemListParser : ArrayListParser<MeterUsageDataItem>() {

    override fun getListElementName(): String? {
        return "mudi";
    }

    override fun doParseListElement(parser: XmlPullParser): MeterUsageDataItem {
        return MeterUsageDataItemParser().parse(parser)
    }
}
