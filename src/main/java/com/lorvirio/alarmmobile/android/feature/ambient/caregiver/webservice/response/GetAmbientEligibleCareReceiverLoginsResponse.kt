/*
 * Moshi-mapped response that holds the eligible care-receiver login items read from the
 * careReceivers key (an empty list when the key is absent) and inherits the base response fields.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAmbientEligibleCareReceiverLoginsResponse(
        @Json(name = "careReceivers") val eligibleCareReceiverLoginItems: List<AmbientEligibleCareReceiverLoginItem> = listOf()
) : BaseResponse()
