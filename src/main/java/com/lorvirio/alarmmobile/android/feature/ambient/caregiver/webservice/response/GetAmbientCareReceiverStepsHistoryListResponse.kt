/*
 * Response model with one steps-summary property, read from the "AmbientCareReceiverStepsSummary"
 * key and initialised to a freshly constructed summary.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAmbientCareReceiverStepsHistoryListResponse : BaseResponse() {

    @Json(name = "AmbientCareReceiverStepsSummary")
    var ambientCareReceiverStepsSummary = AmbientCareReceiverStepsSummary()
}
