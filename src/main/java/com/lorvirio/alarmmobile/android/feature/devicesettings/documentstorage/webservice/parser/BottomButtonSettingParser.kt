/*
 * Reads one bottom button setting from the current XML element into an object made by
 * createSettingItem. The inherited setting attributes are read first, and the button action is
 * then added on top of them.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.BaseSettingParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses a BottomButtonSetting object
 *
 */
class BottomButtonSettingParser : BaseSettingParser<BottomButtonSetting>() {

    override fun parseAttributes(setting: BottomButtonSetting?, parser: XmlPullParser?) {

        super.parseAttributes(setting, parser)

        // A missing bba attribute reads as 0, and that 0 is passed to fromInt like any other
        // value.
        setting?.bottomButtonAction = BottomButtonActionEnum.fromInt(getInteger(parser, "bba", 0).toInt())
    }

    override fun createSettingItem(): BottomButtonSetting {
        return BottomButtonSetting()
    }
}
