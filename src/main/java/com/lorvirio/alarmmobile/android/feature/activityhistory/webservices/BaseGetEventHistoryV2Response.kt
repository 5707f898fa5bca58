/*
 * Moshi-mapped response that adds a list of history days to the base response fields.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseGetEventHistoryV2Response : BaseResponse() {
    @Json(name = "HistoryDays")
    var historyDays: List<EventHistoryDayItem> = ArrayList()
}
