/*
 * Creates each daily summary request with the customer ID fixed at construction, so one builder
 * serves a single customer.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.DownloadDailySummaryClipRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryVideoUrlRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest

/**
 * customerId is stored once and added to every request this builder creates.
 */
class DailySummaryRequestBuilderImpl(private val customerId: Int) : DailySummaryRequestBuilder {

    override fun buildDailySummaryRequest(siteId: Int, refresh: Boolean): GetDailySummaryRequest {
        return GetDailySummaryRequest(customerId, siteId, refresh)
    }

    override fun buildDailySummaryVideoUrlRequest(siteId: Int): GetDailySummaryVideoUrlRequest {
        return GetDailySummaryVideoUrlRequest(customerId, siteId)
    }

    override fun buildDownloadClipRequest(clipUrl: String): DownloadDailySummaryClipRequest {
        // Argument order differs here: the clip URL comes first and the customer ID second, while
        // the other requests take the customer ID first.
        return DownloadDailySummaryClipRequest(clipUrl, customerId)
    }

    override fun buildShareableLinkForDailySummaryRequest(siteId: Int): GetShareableLinkForDailySummaryRequest {
        return GetShareableLinkForDailySummaryRequest(customerId, siteId)
    }
}
