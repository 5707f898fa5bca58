package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarSessionSummary
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a production summary ("tss", "yss", "pmss", "pyss"): graph labels "gll", "glm", "glr";
 * totals "tp" production, "tc" consumption, "ne" net energy; savings "ts" trees, "gs" gallons,
 * "fs" fuel, "ds" dollars; the graph's points in a "dpl" child.
 */
class SolarSessionSummaryParser : BaseParser<SolarSessionSummary>() {
    override fun doParse(parser: XmlPullParser): SolarSessionSummary {
        val summary = SolarSessionSummary()
        summary.productionGraphLeftLabel = getString(parser, "gll", "")
        summary.productionGraphMiddleLabel = getString(parser, "glm", "")
        summary.productionGraphRightLabel = getString(parser, "glr", "")
        summary.setTotalProduction(getDouble(parser, "tp", 0.0))
        summary.setTotalConsumption(getDouble(parser, "tc", 0.0))
        summary.setNetEnergy(getDouble(parser, "ne", 0.0))
        summary.setTreesSaved(getDouble(parser, "ts", 0.0))
        summary.setGallonsSaved(getDouble(parser, "gs", 0.0))
        summary.setFuelSaved(getDouble(parser, "fs", 0.0))
        summary.setDollarsSaved(getDouble(parser, "ds", 0.0))

        val depth = parser.depth
        var event = parser.next()
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (event == XmlPullParser.START_TAG && parser.name == "dpl") {
                summary.dataPoints = SolarDataPointListParser().parse(parser)
            }
            event = parser.next()
        }
        return summary
    }
}
