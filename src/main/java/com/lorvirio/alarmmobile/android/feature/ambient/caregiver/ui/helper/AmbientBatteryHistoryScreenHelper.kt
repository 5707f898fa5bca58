package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientBatteryHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientDaysLabelFormatter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientHistoryScreenUtil
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import java.util.TimeZone

/**
 * A helper for the battery history chart.
 */
object AmbientBatteryHistoryScreenHelper {
    /**
     * Index pairs left without a bar around each day boundary, with 14 x slots per day: 13 and 14
     * straddle the boundary between day 1 and day 2, and 27 and 28 the one between days 2 and 3.
     */
    private val skippedEntries3Days = intArrayOf(13, 14, 27, 28)
    /**
     * The same pattern over seven days: six boundary pairs, 14 slots apart, across the 0..98 axis.
     */
    private val skippedEntries7Days = intArrayOf(13, 14, 27, 28, 41, 42, 55, 56, 69, 70, 83, 84)

    /**
     * Initialize the [BarChart] view.
     *
     * @param context The context
     * @param barChart The bar chart view
     */
    fun initBarChart(context: Context, barChart: BarChart) {
        barChart.xAxis.apply {
            axisMinimum = 0f
            axisMaximum = 42f
            position = XAxis.XAxisPosition.BOTTOM
            textColor = context.getColor(R.color.gray_60)
            textSize = 12f
            yOffset = 8f
            setCenterAxisLabels(true)
            setDrawGridLines(false)
            setLabelCount(8, true)
            valueFormatter = AmbientDaysLabelFormatter(
                AmbientHistoryScreenUtil.getFormattedDayLabels(2, 2),
                14
            )
        }

        barChart.axisLeft.apply {
            axisMinimum = 0f
            axisMaximum = 100f
            granularity = 50f
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)

            // A line at 0 on the left axis acts as the chart's baseline.
            val primaryLimitLine = LimitLine(0f).apply {
                lineWidth = 1f
                lineColor = ContextCompat.getColor(context, R.color.gray_40)
            }

            addLimitLine(primaryLimitLine)
        }

        barChart.axisRight.isEnabled = false

        addXAxisLimitLines(barChart, skippedEntries3Days)

        // Faint guides at 50 and 100, drawn behind the bars so they never cover them.
        val activityLevelLineHigh = LimitLine(50f).apply {
            lineColor = ContextCompat.getColor(context, R.color.gray_20)
        }
        val activityLevelLineLow = LimitLine(100f).apply {
            lineColor = ContextCompat.getColor(context, R.color.gray_20)
        }

        barChart.axisLeft.apply {
            addLimitLine(activityLevelLineHigh)
            addLimitLine(activityLevelLineLow)
            setDrawLimitLinesBehindData(true)
        }

        barChart.legend.isEnabled = false
        barChart.description.isEnabled = false
        barChart.setDrawValueAboveBar(false)
        barChart.isScaleEnabled = false
        // Leaves room below the plot for the offset day labels.
        barChart.extraBottomOffset = 28f
    }

    /**
     * Update the [BarChart] with the given battery events.
     *
     * @param barChart The bar chart view
     * @param batteryEvents The list of the [BatteryEvent] item that will be used to
     * update the value in the [BarChart]
     * @param sevenDay Boolean indicating whether the day filter selected is seven day
     * @param dayOffset [Int] day offset used for the day labels and the bar entries
     */
    fun updateBatteryChart(
        barChart: BarChart,
        batteryEvents: List<BatteryEvent>,
        sevenDay: Boolean,
        dayOffset: Int
    ) {
        barChart.xAxis.apply {
            // Seven days take 7 × 14 = 98 slots and three days take 3 × 14 = 42. The forced label
            // count puts one label on each day boundary: 8 for 0..98 and 4 for 0..42.
            axisMaximum = if (sevenDay) 98f else 42f
            setLabelCount(if (sevenDay) 8 else 4, true)
            valueFormatter = AmbientDaysLabelFormatter(
                if (sevenDay) {
                    AmbientHistoryScreenUtil.getFormattedDayLabels(dayOffset, 6)
                } else {
                    AmbientHistoryScreenUtil.getFormattedDayLabels(dayOffset, 2)
                },
                14
            )
        }

        // This runs on every filter change. Without clearing, separators from the seven-day view
        // would stay when switching to three days. The left-axis lines are not touched.
        barChart.xAxis.removeAllLimitLines()

        val skippedEntries = if (sevenDay) skippedEntries7Days else skippedEntries3Days

        addXAxisLimitLines(barChart, skippedEntries)

        // Last usable slot index, one below the axis maximum (98 - 1 and 42 - 1).
        val xAxisMax = if (sevenDay) 97 else 41
        val entryIndices = AmbientBatteryHistoryScreenUtil.getBarChartEntryIndices(xAxisMax, skippedEntries)

        val currentTime = BaseDateUtils.getCurrentTimeUtc().time
        val timeZone = TimeZone.getDefault()
        val barChartEntriesWithData = AmbientBatteryHistoryScreenUtil.getBarChartEntriesWithData(
            dayCount = dayOffset,
            barChartEntryIndices = entryIndices,
            historyItems = batteryEvents,
            currentTimeMillis = currentTime,
            timeZone = timeZone
        )

        // Filter the bar chart entries to have separate colors for low and high values (<= 20 and > 20).
        val entriesHighValue = AmbientBatteryHistoryScreenUtil.getFilteredBarChartEntries(
            barChartDataEntries = barChartEntriesWithData, min = 21, max = 100
        )
        val entriesLowValue = AmbientBatteryHistoryScreenUtil.getFilteredBarChartEntries(
            barChartDataEntries = barChartEntriesWithData, min = 0, max = 20
        )

        // Each set gets its own gradient, so bars at 21 to 100 and bars at 0 to 20 show in
        // different colors.
        val set1 = BarDataSet(entriesHighValue, "").apply {
            val gradientColor = GradientColorAdapter(barChart.context, R.color.ambient_activity_bar_chart_blue)
                .adapt()
            val startColor = gradientColor.startColor
            val endColor = gradientColor.endColor
            setGradientColor(startColor,endColor)
            isHighlightEnabled = false
            setDrawValues(false)
        }

        val set2 = BarDataSet(entriesLowValue, "").apply {
            val gradientColor = GradientColorAdapter(barChart.context, R.color.ambient_activity_bar_chart_red)
                .adapt()
            val startColor = gradientColor.startColor
            val endColor = gradientColor.endColor
            setGradientColor(startColor,endColor)
            isHighlightEnabled = false
            setDrawValues(false)
        }

        val dataSets = mutableListOf<IBarDataSet>(set1, set2)

        val data = BarData(*dataSets.toTypedArray()).apply {
            // Width is in x-axis units, where one slot is 1.0. The seven-day view uses wider bars
            // in its denser slots.
            barWidth = if (sevenDay) .66f else .5f
        }

        barChart.data = data
        // Replacing the data alone does not refresh the computed bounds. notifyDataSetChanged
        // recomputes them and invalidate redraws.
        barChart.notifyDataSetChanged()
        barChart.invalidate()
    }

    /**
     * Adds a vertical [LimitLine] after the first entry of each pair of skipped entries,
     * separating the days on the [BarChart]. Skipped entries don't have a [BarEntry].
     *
     * @param chart The bar chart view
     * @param skippedEntries The indices of the skipped entries, in pairs
     */
    private fun addXAxisLimitLines(chart: BarChart, skippedEntries: IntArray) {
        // Only the first index of each pair is used. For {13, 14, 27, 28}, lines are placed at
        // 13.5 and 27.5, in the gap between the two empty slots. With an odd-length array, the
        // last index still gets a line.
        for (i in 0..skippedEntries.size - 1 step 2) {
            val lineToHide = LimitLine(skippedEntries[i] + 0.5f)
            lineToHide.lineColor = ContextCompat.getColor(chart.context, R.color.gray_10)
            chart.xAxis.addLimitLine(lineToHide)
        }
    }
}
