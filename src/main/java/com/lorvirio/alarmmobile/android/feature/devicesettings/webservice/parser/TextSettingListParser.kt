/*
 * Builds the list of text settings, with the list element name chosen at construction, so one
 * class handles both the "tbs" and "tibs" lists used by the response helper.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class TextSettingListParser(private val elementName: String) : ArrayListParser<TextSetting>() {
    override fun getListElementName(): String {
        return elementName
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): TextSetting? {
        // Each entry gets its own TextSettingParser.
        return TextSettingParser().parse(parser) as TextSetting
    }
}
