/*
 * Parses the "ggsfr" response into GetGeoServicesFeaturesResponse. parseResponse walks the root
 * element and calls parseInnerNode for each child tag. A "ggsf" child holds the feature list, and
 * any other tag falls through to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetGeoServicesFeaturesResponseParser: BaseResponseParser<GetGeoServicesFeaturesResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetGeoServicesFeaturesResponse {
        return GetGeoServicesFeaturesResponse().also { response ->
            parseResponse("ggsfr", response, parser)
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(tagName: String?, response: GetGeoServicesFeaturesResponse?, parser: XmlPullParser?) {
        when {
            tagName == "ggsf" -> {
                response?.run {
                    // The feature list is stored in notificationTypes. If the response is null,
                    // the parser is not called and the "ggsf" subtree is left to whatever the
                    // caller does next.
                    notificationTypes = GeoServicesFeatureListParser().parse(parser)
                }
            }
            else -> {
                // Unknown child tags go to the base class so common response nodes are still read.
                super.parseInnerNode(tagName, response, parser)
            }
        }
    }
}
