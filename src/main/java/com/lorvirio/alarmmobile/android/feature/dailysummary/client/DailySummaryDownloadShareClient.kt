/*
 * Requests, for one customer, the address of a site's daily summary video, and the download of a
 * clip from a given URL. Both listeners default to null and may be left out.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface DailySummaryDownloadShareClient : AlarmClient {
    fun doGetDailySummaryVideoUrlRequest(customerId: Int, siteId: Int, listener: BaseModelRequestListener<GetDailySummaryVideoUrlResponse>? = null)

    fun doDownloadClipRequest(customerId: Int, clipUrl: String, listener: BaseModelRequestListener<DownloadSavedClipResponse>? = null)
}
