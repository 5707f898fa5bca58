/*
 * Builds a PanelStatus from the attributes of the current element. doParse creates the object, and
 * parseAttributes sets two booleans and one string from the attribute names in the companion,
 * without reading any child elements.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.PanelStatus
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class PanelStatusParser : BaseParser<PanelStatus>() {

    override fun doParse(parser: XmlPullParser?): PanelStatus? {
        val status = PanelStatus()
        parseAttributes(status, parser)
        return status
    }

    protected fun parseAttributes(status: PanelStatus?, parser: XmlPullParser?) {
        status?.apply {
            // Both booleans pass false as the third argument, and the paused-until value stays an
            // unparsed string.
            canBeSilenced = getBoolean(parser, CAN_BE_SILENCED, false)
            alertsEnabled = getBoolean(parser, ALERTS_ENABLED, false)
            alertsPausedUntil = getString(parser, ALERTS_PAUSED_UNTIL, "")
        }
    }

    companion object {
        private const val CAN_BE_SILENCED = "cs"
        private const val ALERTS_ENABLED = "ae"
        private const val ALERTS_PAUSED_UNTIL = "apu"
    }
}
