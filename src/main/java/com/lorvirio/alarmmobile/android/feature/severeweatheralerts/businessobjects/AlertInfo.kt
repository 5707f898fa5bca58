/*
 * Holds one alert's title, description and validity start and end as plain strings, read from
 * capitalized JSON keys; each defaults to an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertInfo(
    @Json(name = "Title")
    var title: String = "",

    @Json(name = "Description")
    var description: String = "",

    @Json(name = "ValidFrom")
    var validFrom: String = "",

    @Json(name = "ValidUntil")
    var validUntil: String = ""
)
