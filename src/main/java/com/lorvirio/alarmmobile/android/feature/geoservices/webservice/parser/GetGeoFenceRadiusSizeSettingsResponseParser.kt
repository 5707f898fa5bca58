/*
 * Parses the "ggfrssr" response element into GetGeoFenceRadiusSizeSettingsResponse. doParse hands
 * the root tag to parseResponse, which calls back into parseAttributes. The override adds three
 * radius values to whatever the base response parser already reads.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetGeoFenceRadiusSizeSettingsResponseParser: BaseResponseParser<GetGeoFenceRadiusSizeSettingsResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetGeoFenceRadiusSizeSettingsResponse {
        return GetGeoFenceRadiusSizeSettingsResponse().also { response ->
            parseResponse("ggfrssr", response, parser)
        }
    }

    override fun parseAttributes(response: GetGeoFenceRadiusSizeSettingsResponse?, parser: XmlPullParser) {
        // The super call comes first so the shared response attributes are filled before the
        // radius fields.
        super.parseAttributes(response, parser)
        response?.run {
            // A missing minr, maxr or defr gives 0.0. Nothing here checks that min <= default <=
            // max.
            minRadius = getDouble(parser, "minr", 0.0)
            maxRadius = getDouble(parser, "maxr", 0.0)
            defaultRadius = getDouble(parser, "defr", 0.0)
        }
    }
}
