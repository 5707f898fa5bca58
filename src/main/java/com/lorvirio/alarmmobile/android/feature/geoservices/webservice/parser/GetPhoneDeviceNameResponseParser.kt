/*
 * Parses the "gpdnr" response and adds the phone device name from its "dn" attribute to the common
 * response fields.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetPhoneDeviceNameResponseParser: BaseResponseParser<GetPhoneDeviceNameResponse>() {
	@Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetPhoneDeviceNameResponse {
        return GetPhoneDeviceNameResponse().also { response ->
            parseResponse("gpdnr", response, parser)
        }
    }

    override fun parseAttributes(response: GetPhoneDeviceNameResponse?, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        response?.run {
            // Passing null as the namespace looks up an attribute with no namespace. Per
            // XmlPullParser, a missing "dn" gives null, so phoneDeviceName may be null.
            phoneDeviceName = parser.getAttributeValue(null, "dn")
        }
    }
}
