/*
 * Reads one text setting: the base attributes come first, then the "kte" integer is mapped to a
 * keyboard type.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class TextSettingParser : BaseSettingParser<TextSetting?>() {
    override fun createSettingItem(): TextSetting {
        return TextSetting()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseAttributes(setting: TextSetting?, parser: XmlPullParser) {
        super.parseAttributes(setting, parser)

        // 0 is passed as the fallback. The !! throws if getInteger still returns null, and a null
        // setting skips the assignment.
        setting?.keyboardTypeEnum =
            KeyboardTypeEnum.fromInt(getInteger(parser, "kte", 0)!!)
    }
}
