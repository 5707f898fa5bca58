/*
 * Requests a live video stream for one device. It sends, as post data, which kind of client asks
 * and, when present, a biometric handoff id. GetLiveVideoStreamResponseParser turns the XML reply
 * into a GetLiveVideoStreamResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetLiveVideoStreamResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetLiveVideoStreamRequest(requestId: Int, deviceId: Int, forDevice: LiveVideoDeviceEnum,
                                biometricHandoffId: String?) : BaseDeviceIdTokenRequest<GetLiveVideoStreamResponse>(requestId, deviceId) {

    init {
        setPostData("ForDevice", forDevice.stringValue)
        // Both null and empty ids are skipped, so BmxCallGUID is sent only when the id has at
        // least one character.
        if (!biometricHandoffId.isNullOrEmpty()) {
            setPostData("BmxCallGUID", biometricHandoffId)
        }
    }

    override fun doParseXml(parser: XmlPullParser): GetLiveVideoStreamResponse {
        return GetLiveVideoStreamResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetLiveVideoStream"
    }
}
