/*
 * Builds the get and set requests for an account's community watch engagement status.
 * CWRequestBuilder implements CWRequestBuilderAPI by passing each method's arguments straight to
 * the matching request constructor, adding nothing.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.client

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request.GetCommunityWatchEngagementStatusRequest
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request.SetCommunityWatchEngagementStatusRequest

interface CWRequestBuilderAPI {
    fun buildGetCommunityWatchEngagementStatusRequest(accountId: Int): GetCommunityWatchEngagementStatusRequest
    /**
     * engagementStatus goes into the request as given, with no range check here.
     */
    fun buildSetCommunityWatchEngagementStatusRequest(accountId: Int, engagementStatus: Int): SetCommunityWatchEngagementStatusRequest
}

class CWRequestBuilder : CWRequestBuilderAPI {
    override fun buildGetCommunityWatchEngagementStatusRequest(accountId: Int) = GetCommunityWatchEngagementStatusRequest(accountId)

    override fun buildSetCommunityWatchEngagementStatusRequest(accountId: Int, engagementStatus: Int) =
        SetCommunityWatchEngagementStatusRequest(accountId, engagementStatus)
}
