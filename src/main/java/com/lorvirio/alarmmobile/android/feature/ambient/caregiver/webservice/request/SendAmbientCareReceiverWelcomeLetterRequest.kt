package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Sends a welcome letter to the care receiver.
 */
class SendAmbientCareReceiverWelcomeLetterRequest : BaseTokenRequest<BaseResponse> {
    /**
     * The care receiver id is posted as its decimal string, e.g. 7 becomes "7". No response field
     * is read back.
     */
    constructor(userId: Int, careReceiverId: Int): super(userId) {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction() = "SendAmbientCareReceiverWelcomeLetter"

    // The response content is not parsed
    override fun doParseXml(parser: XmlPullParser) = BaseResponse()
}
