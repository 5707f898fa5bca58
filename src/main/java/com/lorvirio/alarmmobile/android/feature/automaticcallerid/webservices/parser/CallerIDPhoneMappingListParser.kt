/*
 * Parses a list of caller ID mappings. For each element named cidm, the base list parser delegates
 * to a fresh CallerIDPhoneMappingItemParser, which fills one CallerIDPhoneMapping.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CallerIDPhoneMappingListParser : ArrayListParser<CallerIDPhoneMapping>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser): CallerIDPhoneMapping =
        CallerIDPhoneMappingItemParser().parse(parser)

    override fun getListElementName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "cidm"
    }
}
