package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.github.mikephil.charting.data.BarEntry
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

object AmbientBatteryHistoryScreenUtil {
    // Grouping algorithms
    fun getBarChartEntryIndices(barChartEntriesNumber: Int, skippedEntries: IntArray): List<Int> =
        (1..barChartEntriesNumber).minus(skippedEntries.toSet())

    /**
     * Bar n in the list gets the n-th two-hour window after the start midnight. A window with no
     * events gives 0.
     */
    fun getBarChartEntriesWithData(
        dayCount: Int,
        barChartEntryIndices: List<Int>,
        historyItems: List<BatteryEvent>,
        currentTimeMillis: Long,
        timeZone: TimeZone,
    ): List<BarEntry> {
        val calendar = GregorianCalendar()
        calendar.timeZone = timeZone
        calendar.timeInMillis = currentTimeMillis
        // Start at midnight in timeZone, dayCount days before currentTimeMillis. Milliseconds are
        // not reset.
        calendar.add(Calendar.DAY_OF_MONTH, -dayCount)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        // Each bar covers a two hour window
        return barChartEntryIndices.map { entryIndex: Int ->
            entryIndex to
                getMinValueFromTimeframe(
                    calendar.timeInMillis,
                    calendar.timeInMillis + 7_200_000L,
                    historyItems
                ).also {
                    // The calendar advances only for listed indices, so the windows stay
                    // back-to-back even where indices skip numbers.
                    calendar.add(Calendar.HOUR_OF_DAY, 2)
                }
        }.map { BarEntry(it.first.toFloat(), it.second.toFloat()) }
    }

    // Bar chart data filtering algorithms
    fun getFilteredBarChartEntries(barChartDataEntries: List<BarEntry>, min: Int, max: Int): List<BarEntry> =
        barChartDataEntries.filter { entry ->
            val value = entry.y.toInt()
            // Both bounds are inclusive, and y is truncated toward zero before the check.
            value in min..max
        }

    /**
     * Returns the min battery level in the given timestamp range
     *
     * @param start The time that represents the start point. If the given timestamp of the event is before the given
     * start value, the event won't be counted.
     * @param end The time that represents the end point. If the given timestamp of the event is at or after the given
     * end value, the event won't be counted.
     */
    private fun getMinValueFromTimeframe(start: Long, end: Long, eventHistory: List<BatteryEvent>): Int =
        eventHistory.filter { it.batteryLevelTs >= start && it.batteryLevelTs < end }.minByOrNull { it.batteryLevel }?.batteryLevel
            ?: 0
}
