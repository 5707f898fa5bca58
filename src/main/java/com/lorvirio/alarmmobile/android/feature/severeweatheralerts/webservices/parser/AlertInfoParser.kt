/*
 * Builds an AlertInfo from the attributes of the parser's current element. doParse creates the
 * object, and parseAttributes fills its four string fields from the attribute names in the
 * companion. It returns at once and reads no child elements.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.AlertInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AlertInfoParser : BaseParser<AlertInfo>() {

    override fun doParse(parser: XmlPullParser?): AlertInfo? {
        val info = AlertInfo()
        parseAttributes(info, parser)
        return info
    }

    /**
     * The safe call leaves a null info untouched, and then no attribute is read.
     */
    protected fun parseAttributes(info: AlertInfo?, parser: XmlPullParser?) {
        info?.apply {
            title = getString(parser, TITLE, "")
            description = getString(parser, DESCRIPTION, "")
            validFrom = getString(parser, VALID_FROM, "")
            validUntil = getString(parser, VALID_UNTIL, "")
        }
    }

    companion object {
        private const val TITLE = "t"
        private const val DESCRIPTION = "d"
        private const val VALID_FROM = "vf"
        private const val VALID_UNTIL = "vu"
    }
}
