/*
 * Pairs an alert's AlertInfo with its PanelStatus as a Moshi JSON model, and each property falls
 * back to an empty instance when its key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SevereWeatherAlertData(
    @Json(name = "alertInfo")
    var alertInfo: com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.AlertInfo = AlertInfo(),
    @Json(name = "panelStatus")
    var panelStatus: com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.PanelStatus = PanelStatus()
)
