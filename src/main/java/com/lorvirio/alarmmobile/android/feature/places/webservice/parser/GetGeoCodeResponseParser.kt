/*
 * Reads the XML reply of the geocode request into a GetGeoCodeResponse. doParse creates an empty
 * response and has the base parser's parseResponse fill it from the element named "ggcr", and the
 * attribute override copies three attributes onto it.
 */
package com.lorvirio.alarmmobile.android.feature.places.webservice.parser

import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

internal class GetGeoCodeResponseParser : BaseResponseParser<GetGeoCodeResponse>() {

    override fun doParse(parser: XmlPullParser): GetGeoCodeResponse {
        val response = GetGeoCodeResponse()
        parseResponse("ggcr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetGeoCodeResponse?, parser: XmlPullParser) {
        // The base attributes are read before the three fields below. A missing attribute falls
        // back to the default given here: not successful, and an empty message or code.
        super.parseAttributes(response, parser)
        response?.let {
            it.isSuccess = getBoolean(parser, "s", false)
            it.errorMessage = getString(parser, "em", "")
            it.geoCode = getString(parser, "gc", "")
        }
    }
}
