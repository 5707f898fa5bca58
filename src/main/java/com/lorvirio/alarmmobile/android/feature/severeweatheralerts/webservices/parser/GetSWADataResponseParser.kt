/*
 * Parses the severe weather alert response envelope. doParse creates an empty
 * GetSevereWeatherAlertResponse and passes it to the inherited parseResponse with the root tag
 * name. The base class calls back into parseInnerNode with element names: a swad element fills
 * severeWeatherAlertData, and every other name goes to the base implementation.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetSWADataResponseParser : BaseResponseParser<GetSevereWeatherAlertResponse>() {

    override fun doParse(parser: XmlPullParser?): GetSevereWeatherAlertResponse? {
        val response = GetSevereWeatherAlertResponse()
        parseResponse(GET_SWAD_RESPONSE, response, parser)
        return response
    }

    override fun parseInnerNode(name: String, response: GetSevereWeatherAlertResponse, parser: XmlPullParser) {
        when (name) {
            SEVERE_WEATHER_ALERT_DATA -> {
                // A new child parser is made for each element, so no parser state carries over
                // between responses.
                val swaData = SevereWeatherAlertDataParser().parse(parser)
                response.severeWeatherAlertData = swaData
            }
            else -> super.parseInnerNode(name, response, parser)
        }
    }

    companion object {
        private const val GET_SWAD_RESPONSE = "gswar"
        private const val SEVERE_WEATHER_ALERT_DATA = "swad"
    }
}
