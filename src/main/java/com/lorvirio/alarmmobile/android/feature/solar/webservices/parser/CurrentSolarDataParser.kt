/*
 * Builds a CurrentSolarData from one element, with zero for any value that is missing.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.CurrentSolarData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads "csd": "srs" response status, "cko" current kW output, "ckc" current kW consumption.
 */
class CurrentSolarDataParser : BaseParser<CurrentSolarData>() {
    override fun doParse(parser: XmlPullParser): CurrentSolarData {
        val data = CurrentSolarData()
        // An absent value leaves status 0 or 0.0 kW, so a missing reading looks the same as a real
        // zero.
        data.solarResponseStatusValue = getInteger(parser, "srs", 0)
        data.currentKwOutput = getDouble(parser, "cko", 0.0)
        data.setCurrentKwConsumption(getDouble(parser, "ckc", 0.0))
        return data
    }
}
