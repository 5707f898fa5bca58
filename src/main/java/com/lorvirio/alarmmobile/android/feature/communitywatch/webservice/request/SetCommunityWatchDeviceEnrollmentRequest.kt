/*
 * Asks the server to opt one device in or out of community watch. The device id and opt-in choice
 * are stored as post data when the request is built, and the reply is parsed as a plain base
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser.SetCommunityWatchDeviceEnrollmentResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

class SetCommunityWatchDeviceEnrollmentRequest(requestId: Int, deviceId: Int, optIn: OptInEnum) : BaseTokenRequest<BaseResponse>(requestId) {

    init {
        // Sent as decimal text, so deviceId 42 posts "42".
        setPostData("DeviceId", deviceId.toString())
        // Posts the enum's value field as text, not the enum's name.
        setPostData("OptIn", optIn.value.toString())
    }

    override fun getAction(): String {
        return "SetCommunityWatchDeviceEnrollment"
    }

    override fun doParseXml(parser: XmlPullParser): BaseResponse {
        return SetCommunityWatchDeviceEnrollmentResponseParser().parse(parser) as BaseResponse
    }

}
