/*
 * Carries the reply to a smart arming rule state update: inherited BaseResponse fields plus
 * IsFeatureEnabled, which stays false when absent.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateSmartArmingRuleStateResponse : BaseResponse() {
    @Json(name = "IsFeatureEnabled")
    var isFeatureEnabled = false
}
