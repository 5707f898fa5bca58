/*
 * Holds the trees-saved and gallons-saved values as strings rather than numbers.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarSavingsDataModel(
    val treesSavedValue: String,
    val gallonsSavedValue: String
)
