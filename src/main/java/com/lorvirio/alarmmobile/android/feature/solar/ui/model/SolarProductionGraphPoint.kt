/*
 * Pairs a point's string id with its Double result; data-class equality compares both.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarProductionGraphPoint(

    val id: String,
    val result: Double,
) {
}
