/*
 * Builds a SolarWeatherNew from the current XML element through the base parser's getString.
 * Sunrise and sunset take null as their default, while forecast and icon take an empty string, so
 * code using the result has to handle a null sunrise or sunset.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarWeatherNew
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads "sw": "sr" sunrise, "ss" sunset, "fc" forecast, "ic" icon.
 */
class SolarWeatherNewParser : BaseParser<SolarWeatherNew>() {
    override fun doParse(parser: XmlPullParser): SolarWeatherNew {
        val weather = SolarWeatherNew()
        weather.sunrise = getString(parser, "sr", null)
        weather.sunset = getString(parser, "ss", null)
        weather.forecast = getString(parser, "fc", "")
        weather.icon = getString(parser, "ic", "")
        return weather
    }
}
