/*
 * Supplies the list parser for date-picker settings: "dps" is returned as the list element name,
 * and each entry is built by a fresh DatePickerSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class DatePickerSettingListParser : ArrayListParser<DatePickerSetting>() {
    override fun getListElementName(): String = "dps"

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): DatePickerSetting? {
        // The cast to a non-null type throws if parse yields null.
        return DatePickerSettingParser().parse(parser) as DatePickerSetting
    }
}
