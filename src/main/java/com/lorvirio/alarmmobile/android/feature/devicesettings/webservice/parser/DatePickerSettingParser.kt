/*
 * Reads one date-picker setting: the base parser reads the common attributes first, then the "ie"
 * attribute sets isExpired.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class DatePickerSettingParser : BaseSettingParser<DatePickerSetting?>() {
    override fun createSettingItem(): DatePickerSetting = DatePickerSetting()

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseAttributes(setting: DatePickerSetting?, parser: XmlPullParser) {
        super.parseAttributes(setting, parser)

        // False is passed as the fallback, and with a null setting the safe call skips the
        // assignment.
        setting?.isExpired = getBoolean(parser, "ie", false)
    }
}
