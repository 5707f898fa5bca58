/*
 * Builds one CallerIDPhoneMapping from the parser's current XML position. It reads the values
 * keyed pn, call and cid into the mapping's phone number, caller ID and customer ID. Missing
 * values default to "".
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CallerIDPhoneMappingItemParser : BaseParser<CallerIDPhoneMapping>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): CallerIDPhoneMapping =
        CallerIDPhoneMapping().apply {
            parseAttributes(this, parser)
        }

    /**
     * A null mapping is ignored, so nothing is read from the parser.
     */
    fun parseAttributes(
        callerIDPhoneMapping: CallerIDPhoneMapping?,
        parser: XmlPullParser
    ) {
        callerIDPhoneMapping?.let {
            it.phoneNumber = getString(parser, TAG_PHONE_NUMBER, "")
            it.callerID = getString(parser, TAG_CALLER_ID, "")
            it.customerID = getString(parser, TAG_CUSTOMER_ID, "")
        }
    }

    companion object {
        private const val TAG_PHONE_NUMBER = "pn"
        private const val TAG_CALLER_ID = "call"
        private const val TAG_CUSTOMER_ID = "cid"
    }
}
