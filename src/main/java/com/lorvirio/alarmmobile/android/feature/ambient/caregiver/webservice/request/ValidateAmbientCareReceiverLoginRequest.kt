package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.ValidateAmbientCareReceiverLoginResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Check whether the given loginName is eligible for Ambient Care Receiver account
 * @param userId User Id
 * @param loginName Login name
 * @constructor Builds request with userId and post data values.
 */
class ValidateAmbientCareReceiverLoginRequest(userId: Int, loginName: String) : BaseTokenRequest<ValidateAmbientCareReceiverLoginResponse>(userId) {

    /**
     * The login name is posted unchanged. Eligibility is decided from the server's response, not
     * checked locally.
     */
    init {
        setPostData("LoginName", loginName)
    }

    override fun getAction() = "ValidateAmbientCareGiverLogin"

    /**
     * The cast expects the parser to return a ValidateAmbientCareReceiverLoginResponse. Any other
     * type throws ClassCastException.
     */
    override fun doParseXml(parser: XmlPullParser): ValidateAmbientCareReceiverLoginResponse {
        return ValidateAmbientCareReceiverLoginResponseParser().parse(parser) as ValidateAmbientCareReceiverLoginResponse
    }
}
