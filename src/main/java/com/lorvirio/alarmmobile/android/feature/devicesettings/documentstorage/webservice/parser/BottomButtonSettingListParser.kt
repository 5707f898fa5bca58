/*
 * Turns a repeated XML element into a list of BottomButtonSetting objects by handing each matching
 * element to a fresh BottomButtonSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses a list of BottomButtonSetting objects
 *
 */
class BottomButtonSettingListParser : ArrayListParser<BottomButtonSetting>() {

    /**
     * Builds a new BottomButtonSettingParser for every element, so no parsing state carries over
     * between list entries.
     */
    override fun doParseListElement(parser: XmlPullParser?): BottomButtonSetting {
        return BottomButtonSettingParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "bbs"
    }
}
