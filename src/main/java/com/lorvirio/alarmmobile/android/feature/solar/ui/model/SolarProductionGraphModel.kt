/*
 * Holds a graph's y-axis label, top and bottom label strings for the start, middle and end of the
 * x-axis, and its list of points.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarProductionGraphModel(
    val yLabel: String,
    val xStartTopLabel: String,
    val xStartBottomLabel: String,
    val xMidTopLabel: String,
    val xMidBottomLabel: String,
    val xEndTopLabel: String,
    val xEndBottomLabel: String,
    val graphPoints: List<SolarProductionGraphPoint>,
) {
}
