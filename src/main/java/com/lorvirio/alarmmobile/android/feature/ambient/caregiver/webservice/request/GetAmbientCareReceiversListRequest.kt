package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.GetAmbientCareReceiversListParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Retrieves list of care receivers associated with the care giver.
 * @param userId User Id
 * @constructor Builds request with user id.
 */
class GetAmbientCareReceiversListRequest(userId: Int) : BaseTokenRequest<GetCareReceiversListResponse>(userId) {

    override fun getAction() = "GetAmbientCareReceiversList"

    /**
     * The cast assumes the parser returns a GetCareReceiversListResponse. Any other result type
     * throws ClassCastException here instead of reaching the caller.
     */
    override fun doParseXml(parser: XmlPullParser): GetCareReceiversListResponse {
        return GetAmbientCareReceiversListParser().parse(parser) as GetCareReceiversListResponse
    }
}
