/*
 * Holds one energy legend entry decoded from the JSON keys named in @Json, with every property
 * defaulted so any key may be missing.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnergyLegendListItem(
    @Json(name = "ID")
    val meterId: Int = 0,
    @Json(name = "StartDate")
    val startTime: String? = null,
    @Json(name = "EndDate")
    val stopTime: String? = null,
    @Json(name = "LegendText")
    val text: String? = null,
    @Json(name = "Color")
    val color: String? = null
) {

    /**
     * Returns only the legend text, or an empty string when it is null, instead of the data class
     * form.
     */
    override fun toString(): String {
        return text ?: ""
    }
}
