/*
 * Pairs the number of visible bars with the x-axis label formatter.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import com.github.mikephil.charting.formatter.ValueFormatter

data class XAxisOptions(
    val numberOfVisibleBars: Int,
    val labelFormatter: ValueFormatter
)
