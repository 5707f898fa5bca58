/*
 * Holds one day's step entry read by Moshi under capitalised JSON keys; missing keys fall back to
 * empty strings and -1 steps.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepsHistoryItem(
    @Json(name = "StepsDate")
    val stepsDateString: String = "",
    @Json(name = "WeekDay")
    val weekDay: String = "",
    @Json(name = "NoOfSteps")
    val steps: Int = -1
)
