/*
 * Moshi-mapped event filter holding an id and an optional description, with defaults 0 and null
 * for absent keys.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFilterItem(@Json(name = "EventFilterId") val eventFilterId: Int = 0,
                           @Json(name = "EventFilterDescription") val eventFilterDescription: String? = null)
