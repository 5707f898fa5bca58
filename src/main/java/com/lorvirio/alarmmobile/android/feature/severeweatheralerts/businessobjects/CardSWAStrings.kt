/*
 * Groups eight label strings about silencing alerts, pausing alerts and warning times into one
 * immutable value with data-class equality and copy.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

data class CardSWAStrings(
    val silenceAlert: String,
    val alertSilenced: String,
    val alertSilencedUntil: String,
    val pauseAlerts4Hours: String,
    val alertsPausedUntil: String,
    val warningIssuedOn: String,
    val warningExpiredOn: String,
    val warningUntil: String
)
