/*
 * Token-based request for the "UpdatePhoneDeviceName" action. The new name goes out as post data.
 * The reply's attributes are read by UpdatePhoneDeviceNameResponseParser, which does not visit
 * child nodes.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.UpdatePhoneDeviceNameResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class UpdatePhoneDeviceNameRequest(
        featureId: Int,
        address: String) : BaseTokenRequest<UpdatePhoneDeviceNameResponse>(featureId) {

    init {
        // The constructor's address argument is what gets sent under the "NewDeviceName" key.
        setPostData("NewDeviceName", address)
    }

    override fun getAction(): String = "UpdatePhoneDeviceName"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): UpdatePhoneDeviceNameResponse {
        // A new parser is created for each response.
        return UpdatePhoneDeviceNameResponseParser().parse(parser)
    }
}
