/*
 * Declares the client calls that read and write an account's community watch engagement status.
 * Each call may take a listener typed to its own reply.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.client

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchEngagementStatusResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Gets and sets whether the account takes part in community watch.
 */
interface CommunityWatchEngagementClient : AlarmClient {
    /**
     * The listener defaults to null, so callers may leave it out, including from Java through the
     * interface's default handling.
     */
    fun doGetCommunityWatchEngagementStatus(accountId: Int, listener: BaseModelRequestListener<GetCommunityWatchEngagementStatusResponse>? = null)
    fun doSetCommunityWatchEngagementStatus(accountId: Int, optInOffset: Int, listener: BaseModelRequestListener<BaseResponse>? = null)
}
