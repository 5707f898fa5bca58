/*
 * Holds the six display strings for pausing, silencing and re-enabling severe weather alerts.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

data class SWAFragmentStrings(
    val alertSilencedUntil: String,
    val alertPausedUntil: String,
    val pauseAlertsFourHours: String,
    val silenceAlertsFourHours: String,
    val silenceAlert: String,
    val enableAlerts: String
)
