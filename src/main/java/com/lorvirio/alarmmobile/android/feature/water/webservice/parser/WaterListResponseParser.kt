/*
 * Parses the water list reply rooted at "wlr". This parseInnerNode override sends four child names
 * to their list parsers, filling the sump pump, water sensor, valve and meter data model lists.
 * Every other name is passed back to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class WaterListResponseParser : BaseResponseParser<GetWaterListResponse>() {

    override fun doParse(parser: XmlPullParser): GetWaterListResponse {
        val response = GetWaterListResponse()
        parseResponse("wlr", response, parser)
        return response
    }

    /**
     * When response is null, the safe-call assignment skips evaluating its right side. That list's
     * parser never runs and the XmlPullParser is not advanced through that child.
     */
    override fun parseInnerNode(name: String, response: GetWaterListResponse?, parser: XmlPullParser) {
        when (name) {
            "spl" -> response?.sumpPumpsList = SumpPumpItemListParser().parse(parser)

            "wsl" -> response?.waterSensorsList = WaterSensorItemListParser().parse(parser)

            "wvl" -> response?.waterMeterValvesList = WaterMeterValveItemListParser().parse(parser)

            "mdml" -> response?.meterDataModelsList = MeterDataModelItemListParser().parse(parser)

            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
