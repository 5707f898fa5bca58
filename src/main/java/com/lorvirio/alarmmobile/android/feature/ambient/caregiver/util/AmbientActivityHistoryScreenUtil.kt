/*
 * Builds bar-chart entries for seven days of step history, then picks out the bars that have no
 * steps to show.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.github.mikephil.charting.data.BarEntry

object AmbientActivityHistoryScreenUtil {
    // Grouping algorithms
    fun getBarChartDataEntries(history: List<StepsHistoryItem>): List<BarEntry> {
        // Sorting by the parsed date puts the earliest day at index 0.
        val sortedHistory = history.sortedBy { BaseStringUtils.parseGmtXmlDate(it.stepsDateString) }
        // There are always seven bars, at x = index + 0.5, and items past seven are dropped.
        // Missing days get -1: with three items, bars 3 to 6 are -1.
        return (0 until 7).map { index: Int ->
            BarEntry(index + 0.5f, sortedHistory.getOrNull(index)?.steps?.toFloat() ?: -1f)
        }
    }

    // Bar chart data filtering algorithms
    fun getNoStepsDataBarChartDataEntries(barChartDataEntries: List<BarEntry>): List<BarEntry> =
        barChartDataEntries.mapNotNull {
            // Keeps both the -1 no-data marker and real zero-step days, copying each into a new
            // entry.
            if (it.y == -1f || it.y == 0f) {
                BarEntry(it.x, it.y)
            } else {
                null
            }
        }
}
