/*
 * Reads and writes an account's Community Watch engagement status. Each call builds its request
 * through a CWRequestBuilderAPI, which defaults to CWRequestBuilder and can be swapped out. It
 * then queues the request with the caller's listener. Because this client reports no request as
 * relevant, results reach callers only through those per-call listeners.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.client

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchEngagementStatusResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * CommunityWatch handles both getting and setting community watch status
 */
class CommunityWatchEngagementClientImpl(
        application: AlarmApplication?,
        processor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?,
        private val requestBuilder: CWRequestBuilderAPI = CWRequestBuilder() ) :
        CommunityWatchEngagementClient,
        AlarmClientImpl(application, processor, listener) {

    /**
     * Always false, whatever the name. Unlike the other clients, this one takes a non-null String.
     */
    override fun isUpdateRelevant(requestClass: String) = false

    override fun doGetCommunityWatchEngagementStatus(accountId: Int, listener: BaseModelRequestListener<GetCommunityWatchEngagementStatusResponse>?) {
        queueBaseModelRequest(
                requestBuilder.buildGetCommunityWatchEngagementStatusRequest(accountId),
                listener);
    }

    /**
     * The optInOffset value goes straight to the builder without a range check.
     */
    override fun doSetCommunityWatchEngagementStatus(accountId: Int, optInOffset: Int, listener: BaseModelRequestListener<BaseResponse>?) {
        queueBaseModelRequest(requestBuilder.buildSetCommunityWatchEngagementStatusRequest(accountId, optInOffset),
                listener)

        // Drops the cached engagement status response right after queueing, before the set request
        // completes, so a status read made after this call does not pick up the old cached value.
        mAlarmApplication.clearCachedResponse(GetCommunityWatchEngagementStatusResponse::class.java)
    }
}
