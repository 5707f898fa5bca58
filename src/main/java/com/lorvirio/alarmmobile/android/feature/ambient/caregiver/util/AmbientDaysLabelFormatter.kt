/*
 * Turns chart axis values into day labels, looked up by index.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.github.mikephil.charting.formatter.ValueFormatter

class AmbientDaysLabelFormatter(
    private val formattedDayLabels: List<String>,
    private val valueDivisor: Int = 1,
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // The value is divided and then truncated: with divisor 2, value 5.0 gives index 2.
        val i = (value / valueDivisor).toInt()
        // Indices past the end of the list get an empty label.
        return if (i < formattedDayLabels.size) formattedDayLabels[i] else ""
    }
}
