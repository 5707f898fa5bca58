/*
 * Walks the children of one element to assemble SevereWeatherAlertData. It hands ps and ai
 * elements to PanelStatusParser and AlertInfoParser, and stops at the end tag whose depth matches
 * the depth where it began.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SevereWeatherAlertDataParser : BaseParser<SevereWeatherAlertData>() {

    override fun doParse(parser: XmlPullParser?): SevereWeatherAlertData? {
        val swa = SevereWeatherAlertData()

        // A start tag and its matching end tag share a depth. If parsing begins on <swad> at depth
        // 2, then </ps> at depth 3 is passed over and </swad> at depth 2 returns.
        val mStartDepth = parser?.depth
        while (true) {
            when (parser?.eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser?.name) {
                        CAMERA_GROUP -> parseAttributes(swa, parser)
                        PANEL_STATUS -> swa.panelStatus = PanelStatusParser().parse(parser)
                        ALERT_INFO -> swa.alertInfo = AlertInfoParser().parse(parser)
                    }
                }
                XmlPullParser.END_TAG -> {
                    val name = parser?.depth
                    if (mStartDepth == name) {
                        return swa
                    }
                }
            }
            // nextTag skips whitespace text but throws XmlPullParserException if any other text
            // lies between tags.
            parser?.nextTag()
        }
    }

    protected fun parseAttributes(swa: SevereWeatherAlertData?, parser: XmlPullParser?) {}

    companion object {
        private const val CAMERA_GROUP = "CameraGroup"
        private const val PANEL_STATUS = "ps"
        private const val ALERT_INFO = "ai"
    }

}
