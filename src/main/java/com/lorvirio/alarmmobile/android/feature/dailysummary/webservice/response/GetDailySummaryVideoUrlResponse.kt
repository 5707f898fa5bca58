package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The URL of the daily summary clip to download or share ("" when absent).
 */
class GetDailySummaryVideoUrlResponse : BaseResponse() {
    var clipUrl: String = ""
}
