/*
 * Parses the "gcwesr" response element into a GetCommunityWatchEngagementStatusResponse. It adds
 * the status attribute, stored as engagementStatus, to the attributes the base class reads.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchEngagementStatusResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class GetCommunityWatchEngagementStatusResponseParser : BaseResponseParser<GetCommunityWatchEngagementStatusResponse>() {

    companion object {

        private const val ENGAGEMENT_STATUS: String = "status"
    }

    override fun doParse(parser: XmlPullParser): GetCommunityWatchEngagementStatusResponse {
        val response = GetCommunityWatchEngagementStatusResponse()
        parseResponse("gcwesr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetCommunityWatchEngagementStatusResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // When the status attribute is absent, engagementStatus is set to 2.
        response.engagementStatus = getInteger(parser, ENGAGEMENT_STATUS, 2).toInt()
    }
}
