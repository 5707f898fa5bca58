/*
 * Download request for a daily summary clip that passes the same URL and video system id to
 * DownloadSavedClipRequest but reports itself synchronous.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest

open class DownloadDailySummaryClipRequest(clipUrl: String,
                                           videoSystemId: Int) : DownloadSavedClipRequest(clipUrl, videoSystemId) {


    override fun isSynchronous(): Boolean {
        return true
    }

}
