/*
 * Queues daily summary video URL and clip download requests. Each is created by an injected
 * DailySummaryRequestBuilder and passed, with its optional listener, to the base client's
 * queueBaseModelRequest. The relevance check picks out finished requests by comparing class names.
 * It covers the shareable-link request as well as the two requests queued here.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.DownloadDailySummaryClipRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryVideoUrlRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class DailySummaryDownloadShareClientImpl(application: AlarmApplication?,
                             processor: IRequestProcessor?,
                             listener: AlarmClient.AlarmClientListener?,
                             private val dailySummaryRequestBuilder: DailySummaryRequestBuilder)
    : AlarmClientImpl(application, processor, listener), DailySummaryDownloadShareClient {

    /**
     * Matches the given name against the canonical class names of the video URL, clip download and
     * shareable-link requests. Any other name, or null, gives false.
     */
    override fun isUpdateRelevant(packageName: String?): Boolean {
        return GetDailySummaryVideoUrlRequest::class.java.canonicalName == packageName
                || DownloadDailySummaryClipRequest::class.java.canonicalName == packageName
                || GetShareableLinkForDailySummaryRequest::class.java.canonicalName == packageName
    }

    override fun doGetDailySummaryVideoUrlRequest(customerId: Int,
                                  siteId: Int,
                                  listener: BaseModelRequestListener<GetDailySummaryVideoUrlResponse>?) {
        // Only siteId reaches the builder.
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDailySummaryVideoUrlRequest(siteId), listener)
    }

    override fun doDownloadClipRequest(customerId: Int,
                                  clipUrl: String,
                                  listener: BaseModelRequestListener<DownloadSavedClipResponse>?) {
        // The clip URL goes to the builder exactly as given. No check is made here that it is
        // non-empty.
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDownloadClipRequest(clipUrl), listener)
    }
}
