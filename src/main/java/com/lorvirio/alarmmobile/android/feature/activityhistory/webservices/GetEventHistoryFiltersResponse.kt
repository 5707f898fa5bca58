/*
 * The Moshi-mapped reply to the filter request: the fields inherited from BaseResponse, plus an
 * optional list of filters read from FilterList.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEventHistoryFiltersResponse : BaseResponse() {

    @Json(name = "FilterList")
    var filterList: List<EventFilterItem>? = null

}
