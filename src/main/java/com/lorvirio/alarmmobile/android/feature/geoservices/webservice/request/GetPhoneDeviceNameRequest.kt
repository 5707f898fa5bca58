/*
 * Token-based request for the "GetPhoneDeviceName" action. Its reply is parsed by
 * GetPhoneDeviceNameResponseParser, and the name comes from the "dn" attribute, which may be
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetPhoneDeviceNameResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetPhoneDeviceNameRequest(featureId: Int) : BaseTokenRequest<GetPhoneDeviceNameResponse>(featureId) {
    override fun getAction(): String = "GetPhoneDeviceName"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): GetPhoneDeviceNameResponse? {
        // The declared return type allows null, although the parser builds a response object here.
        return GetPhoneDeviceNameResponseParser().parse(parser)
    }
}
