package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the list of test mode durations, as ints.
 * @see GetCsAccountTestModeOptionsParser
 */
class CsTestModeDurationsListParser : ArrayListParser<Int>() {

    override fun getListElementName(): String? {
        return "od"
    }

    /**
     * Each element's text must be a plain integer; any other text throws NumberFormatException,
     * and a null parser throws NullPointerException.
     */
    override fun doParseListElement(parser: XmlPullParser?): Int {
        return parser?.nextText()!!.toInt()
    }
}
