/*
 * Token-based request for the "GetGeoFenceRadiusSizeSettings" action. Its XML reply goes straight
 * to GetGeoFenceRadiusSizeSettingsResponseParser, which gives the minimum, maximum and default
 * radius for the given featureId.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoFenceRadiusSizeSettingsResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetGeoFenceRadiusSizeSettingsRequest(featureId: Int) : BaseTokenRequest<GetGeoFenceRadiusSizeSettingsResponse>(featureId) {
    override fun getAction(): String = "GetGeoFenceRadiusSizeSettings"
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): GetGeoFenceRadiusSizeSettingsResponse? {
        // A new parser is built for each call, so no parse state is kept between responses.
        return GetGeoFenceRadiusSizeSettingsResponseParser().parse(parser)
    }
}
