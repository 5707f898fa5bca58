/*
 * Sets the community watch engagement status by posting one integer field, then parses the reply
 * as a plain base response.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser.SetCommunityWatchEngagementStatusResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

/**
 * Declared open, so subclasses may change the action or the parsing.
 */
open class SetCommunityWatchEngagementStatusRequest(requestId: Int, engagementStatus: Int) : BaseTokenRequest<BaseResponse>(requestId) {
    init {
        // No range check is made here, so any Int is posted.
        setIntPostData("EngagementStatus", engagementStatus)
    }

    override fun getAction(): String {
        return "SetCommunityWatchEngagementStatus"
    }

    override fun doParseXml(parser: XmlPullParser): BaseResponse {
        return SetCommunityWatchEngagementStatusResponseParser().parse(parser) as BaseResponse
    }
}
