/*
 * Holds one care receiver's step summary, decoded by a Moshi-generated adapter from capitalised
 * JSON keys; constructor defaults fill any key the reply leaves out.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmbientCareReceiverStepsSummary (
            @Json(name = "AmbientCareReceiverId")
            val ambientCareReceiverId: Int = 0,

            @Json(name = "MovingAverageSteps")
            val movingAverageSteps: Int = -1,

            @Json(name = "ZoneInfoTimeZone")
            val timeZoneString: String = "",

            @Json(name = "Offset")
            val offset: Int = 0,

            @Json(name = "History")
            val history: List<StepsHistoryItem> = emptyList()
)
