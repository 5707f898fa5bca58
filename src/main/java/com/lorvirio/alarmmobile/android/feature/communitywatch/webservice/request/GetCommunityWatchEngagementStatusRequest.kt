/*
 * Fetches the community watch engagement status by giving the token request base the action name
 * and the XML parsing that it needs.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser.GetCommunityWatchEngagementStatusResponseParser
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchEngagementStatusResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

/**
 * Declared open, so subclasses may override the action or the parsing.
 */
open class GetCommunityWatchEngagementStatusRequest(requestId: Int) : BaseTokenRequest<GetCommunityWatchEngagementStatusResponse>(requestId) {
    override fun getAction(): String {
        return "GetCommunityWatchEngagementStatus"
    }

    override fun doParseXml(parser: XmlPullParser): GetCommunityWatchEngagementStatusResponse {
        // The cast throws if the parser returns null or a response of a different type.
        return GetCommunityWatchEngagementStatusResponseParser().parse(parser) as GetCommunityWatchEngagementStatusResponse
    }
}
