/*
 * Declares the factories that the daily summary clients call to create each request type from a
 * site ID, a refresh flag or a clip URL. The clients depend only on this interface to create their
 * requests.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.DownloadDailySummaryClipRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryVideoUrlRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest

/**
 * Interface to define builder methods for the Daily Summary Client.
 * @see DailySummaryClient
 */
interface DailySummaryRequestBuilder {
    fun buildDailySummaryRequest(siteId: Int, refresh: Boolean): GetDailySummaryRequest

    fun buildDailySummaryVideoUrlRequest(siteId: Int): GetDailySummaryVideoUrlRequest

    /**
     * Unlike the others, this takes no site ID. The clip is identified by its URL alone.
     */
    fun buildDownloadClipRequest(clipUrl: String): DownloadDailySummaryClipRequest

    fun buildShareableLinkForDailySummaryRequest(siteId: Int): GetShareableLinkForDailySummaryRequest
}
