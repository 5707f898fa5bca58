/*
 * Maps a chart x-axis value to a label by treating it as an index into the data points, loading
 * that point's dateTime into one reused calendar, and letting a subclass format it.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Calendar
import java.util.GregorianCalendar

abstract class BaseLabelFormatter(
    dataPoints: List<MeterUsageDataPointPresentable>
) : ValueFormatter() {
    private val dataPoints: List<MeterUsageDataPointPresentable> =
        dataPoints
    private val lastIndex: Int =
        dataPoints.lastIndex
    private val calendar: GregorianCalendar =
        GregorianCalendar()

    override fun getFormattedValue(value: Float): String {
        // Empty lists and out-of-range values log an error and return an empty label; a value like
        // 2.7 truncates to index 2.
        if (dataPoints.any() && !(value < 0f) && !(value > lastIndex)) {
            calendar.time = dataPoints[value.toInt()].dateTime
            return getFormattedCalendarTime(calendar)
        } else {
            BaseLogger.e("Invalid value to format: $value, lastIndex = $lastIndex")
            return ""
        }
    }

    protected abstract fun getFormattedCalendarTime(calendar: Calendar): String
}
