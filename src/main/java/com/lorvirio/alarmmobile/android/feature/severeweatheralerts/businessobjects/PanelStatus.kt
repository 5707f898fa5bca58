/*
 * Holds whether the panel can be silenced, whether alerts are enabled and the pause-until text;
 * missing JSON keys become false or empty.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PanelStatus(
    @Json(name = "CanSilence")
    var canBeSilenced: Boolean = false,
    @Json(name = "AlertsEnabled")
    var alertsEnabled: Boolean = false,
    @Json(name = "AlertsPausedUntil")
    var alertsPausedUntil: String = ""
)
