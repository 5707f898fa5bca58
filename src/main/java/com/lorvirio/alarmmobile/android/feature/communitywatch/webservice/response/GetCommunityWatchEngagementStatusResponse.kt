package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The account's community watch engagement status (the server's code, see OptInEnum).
 */
class GetCommunityWatchEngagementStatusResponse : BaseResponse() {
    var engagementStatus: Int = 2
}
