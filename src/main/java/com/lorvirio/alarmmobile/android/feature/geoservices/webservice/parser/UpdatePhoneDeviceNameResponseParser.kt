/*
 * Reads only the attributes of the current element into UpdatePhoneDeviceNameResponse. It does not
 * call parseResponse, so child nodes are not visited.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class UpdatePhoneDeviceNameResponseParser: BaseResponseParser<UpdatePhoneDeviceNameResponse>() {
    override fun doParse(parser: XmlPullParser): UpdatePhoneDeviceNameResponse {
        return UpdatePhoneDeviceNameResponse().also { response ->
            parseAttributes(response, parser)
        }
    }
}
