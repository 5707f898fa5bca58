package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.TodaySolarProductionData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the dashboard's solar summary: "tpt" total production today, "cpo" current output, "srs"
 * response status, "eu" energy unit, "pu" power unit.
 */
class TodaySolarProductionDataParser : BaseParser<TodaySolarProductionData>() {
    override fun doParse(parser: XmlPullParser): TodaySolarProductionData {
        val data = TodaySolarProductionData()
        data.totalProductionToday = getDouble(parser, "tpt", 0.0)
        data.currentProductionOutput = getDouble(parser, "cpo", 0.0)
        data.setSolarResponseStatusValue(getInteger(parser, "srs", 0))
        data.energyUnit = getString(parser, "eu", "")
        data.powerUnit = getString(parser, "pu", "")
        return data
    }
}
