/*
 * Carries a single integer maximum for the y-axis.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

data class YAxisOptions(
    val maxValue: Int
)
