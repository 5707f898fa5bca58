/*
 * Builds MPAndroidChart line charts for wellness. createBehaviorChartView turns a behavior model's
 * week into each day's distance from the average, clamped to ±3, and attaches a tooltip payload to
 * each point. getColumnNames chooses the row labels for the activity chart.
 * createActivityChartView must be given those same names, because it filters activities by them
 * and maps row positions back to them for its y-axis labels.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.util

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.ui.views.WellnessMarkerView
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.DeviceLocationEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import java.util.Calendar

/**
 * Builds the wellness charts.
 */
object WellnessChartUtil {

    /**
     * Values further than this many standard deviations from the average are drawn at the edge.
     */
    private const val MAX_DEVIATIONS = 3f

    /**
     * What a behavior chart point carries for its tooltip: the day's value, the behavior's subtype
     * and the day.
     */
    class ExtraDataHelper(val value: Float, val subType: BehaviorSubTypeEnum, val date: String)

    /**
     * One week of a behavior: each day at its distance from the usual value, in standard
     * deviations (0 is the average, labelled totalTimeStr; below is xAxisStart, above xAxisEnd).
     * Days without data (negative values) are left out. selectedIndex (0-6) is highlighted.
     */
    fun createBehaviorChartView(context: Context, item: WellnessBehaviorItemModel, xAxisStart: String, xAxisEnd: String,
                                totalTimeStr: String, selectedIndex: Int): LineChart {
        val entries = ArrayList<Entry>()
        val calendar = Calendar.getInstance()
        item.weeklyValues.forEachIndexed { index, valueText ->
            val value = valueText.toFloat()
            // Negative values mark days without data. Skipping them leaves a gap, but x still
            // equals the day index.
            if (value >= 0) {
                // The calendar is reset to the week's start on every pass, so each date is the
                // start plus index days and the additions do not pile up.
                calendar.time = item.startDate
                calendar.add(Calendar.DATE, index)
                // For example, with an average of 420 and a standard deviation of 30, a value of
                // 480 gives (480-420)/30 = 2.0, and 540 gives 4.0, which the clamp then draws at
                // 3. If the deviation is zero or negative, every day sits on the average line.
                val deviation = if (item.behaviorStandardDeviation > 0) {
                    ((value - item.behaviorAverage) / item.behaviorStandardDeviation).toFloat()
                } else {
                    0f
                }
                // The y value is clamped, but the payload keeps the raw value, together with the
                // subtype and the formatted date.
                entries.add(Entry(index.toFloat(), deviation.coerceIn(-MAX_DEVIATIONS, MAX_DEVIATIONS),
                    ExtraDataHelper(value, item.behaviorSubType, StringUtils.getWellnessDateFormatted(context, calendar.timeInMillis))))
            }
        }

        val dataSet = LineDataSet(entries, item.behaviorName)
        dataSet.color = ContextCompat.getColor(context, R.color.routine)
        dataSet.setDrawValues(false)
        /**
         * With the highlight lines turned off, a selected point is shown only through the marker
         * view.
         */
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(false)

        val chart = LineChart(context)
        chart.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        chart.data = LineData(dataSet)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
        chart.marker = WellnessMarkerView(context)
        /**
         * Fixing x to 0..6 keeps a week's layout even when days at either end are missing.
         */
        chart.xAxis.axisMinimum = 0f
        chart.xAxis.axisMaximum = 6f
        chart.xAxis.setDrawLabels(false)
        chart.axisRight.isEnabled = false
        with(chart.axisLeft) {
            // This is the same ±3 bound as the clamp, so no point falls outside the chart.
            axisMinimum = -MAX_DEVIATIONS
            axisMaximum = MAX_DEVIATIONS
            // Three forced labels land on -3, 0 and 3, and the formatter turns them into the
            // below, centre and above texts.
            setLabelCount(3, true)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String = when {
                    value < 0 -> xAxisStart
                    value > 0 -> xAxisEnd
                    else -> totalTimeStr
                }
            }
        }
        /**
         * Indexes outside 0..6, such as -1, skip the highlight. Data set 0 is the only one.
         */
        if (selectedIndex in 0..6) {
            chart.highlightValue(selectedIndex.toFloat(), 0)
        }
        return chart
    }

    /**
     * The rows of the activity chart: the sensors' names, or the rooms (in the usual room order).
     */
    fun getColumnNames(context: Context?, activityItems: List<WellnessActivityItem>, isSensorListShown: Boolean): List<String> =
        if (isSensorListShown) {
            // distinct keeps the sensor names in the order they are first seen, with no sorting.
            activityItems.map { it.deviceName }.distinct()
        } else {
            activityItems.map { it.location }.distinct().sortedWith(DeviceLocationEnum.locationComparator)
        }

    /**
     * One row per column name; each activity is a dot at its time of day (hours, 0-24). Today the
     * chart ends at the current time.
     */
    fun createActivityChartView(context: Context, activityItems: List<WellnessActivityItem>, columnNames: List<String>,
                                isCurrentDateToday: Boolean, isSensorListShown: Boolean): LineChart {
        val data = LineData()
        // Each name gets its own row. For example, the names [Kitchen, Bath] put Kitchen at y 0
        // and Bath at y 1. The activities of every item with that name are merged, and minutes
        // become hours, so 450 becomes 7.5. They are sorted because MPAndroidChart line data sets
        // expect entries in ascending x.
        columnNames.forEachIndexed { row, name ->
            val entries = activityItems
                .filter { (if (isSensorListShown) it.deviceName else it.location) == name }
                .flatMap { it.activityMinutes }
                .sorted()
                .map { Entry(it / 60f, row.toFloat()) }
            val dataSet = LineDataSet(entries, name)
            dataSet.color = ContextCompat.getColor(context, R.color.routine)
            dataSet.lineWidth = 0f
            // The activity points are drawn as circles.
            dataSet.setDrawCircles(true)
            dataSet.setDrawValues(false)
            data.addDataSet(dataSet)
        }

        val chart = LineChart(context)
        chart.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        chart.data = data
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(false)
        chart.xAxis.axisMinimum = 0f
        val now = Calendar.getInstance()
        // On the current day the axis ends at the current time in fractional hours, so 14:30 gives
        // 14.5. Other days span 0 to 24.
        chart.xAxis.axisMaximum = if (isCurrentDateToday) now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f else 24f
        chart.axisRight.isEnabled = false
        with(chart.axisLeft) {
            // Half a unit of padding centres each row; with 3 names the axis runs from -0.5 to
            // 2.5. With no names both ends are -0.5.
            axisMinimum = -0.5f
            axisMaximum = columnNames.size - 0.5f
            // Granularity 1 keeps the labels on whole rows, and one label per row is requested.
            granularity = 1f
            setLabelCount(columnNames.size)
            valueFormatter = object : ValueFormatter() {
                // Labels round to the nearest row index. A position past the list gets an empty
                // label; with 3 rows, 2.5 rounds to 3 and is left blank.
                override fun getFormattedValue(value: Float): String = columnNames.getOrElse(Math.round(value)) { "" }
            }
        }
        return chart
    }
}
