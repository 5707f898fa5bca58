/*
 * Token-based request for the "GetGeoServicesFeatures" action. doParseXml gives the XML reply to
 * GetGeoServicesFeaturesResponseParser, which fills the response's feature list from the "ggsf"
 * node.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoServicesFeaturesResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetGeoServicesFeaturesRequest(featureId: Int) : BaseTokenRequest<GetGeoServicesFeaturesResponse>(featureId) {
    /**
     * This string names the service action the base request calls.
     */
    override fun getAction(): String = "GetGeoServicesFeatures"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): GetGeoServicesFeaturesResponse {
        return GetGeoServicesFeaturesResponseParser().parse(parser)
    }
}
