/*
 * Holds energy, power and volume unit strings; each defaults to an empty string when omitted.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class UnitConfig(
    val energyUnit: String = "",
    val powerUnit: String = "",
    val volumeUnit: String = ""
)
