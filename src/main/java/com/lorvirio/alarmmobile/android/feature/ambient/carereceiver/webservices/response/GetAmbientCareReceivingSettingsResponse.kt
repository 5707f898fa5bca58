/*
 * Moshi-mapped response that holds an AmbientCareReceiverPermissions object under the JSON key
 * AmbientCareReceiverPermissions and a care giver list under careGivers. Both start from freshly
 * constructed defaults, so a body that lacks either key still yields non-null values.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAmbientCareReceivingSettingsResponse : BaseResponse() {
    @Json(name = "AmbientCareReceiverPermissions")
    var ambientCareReceiverPermissions: AmbientCareReceiverPermissions = AmbientCareReceiverPermissions()

    @Json(name = "careGivers")
    var careGivers: List<AmbientCareGiverItem> = emptyList()
}
