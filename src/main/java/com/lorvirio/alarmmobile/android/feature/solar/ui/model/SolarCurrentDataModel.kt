/*
 * Holds the formatted current output for the today page, empty by default.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarCurrentDataModel(
    val currentProductionValue: String = ""
)
