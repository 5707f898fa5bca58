/*
 * Drives a water usage bar chart view from a WaterUsageDataPresentable. updateView pushes the
 * bars, their colors, axis options, the visible date range, the default detail rows and the
 * average lines. The chart callbacks (translate, value selected, nothing selected, unfocused) then
 * adjust the range text, detail rows and colors against the current presentable. Selecting a bar
 * dims the other bars and the average lines, and clearing the selection restores them.
 * setItemAndUpdate swaps in a new presentable and redraws everything.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.listener.WaterIssuesOnClickListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.fragment.DialogShower
import com.lorvirio.alarmmobile.android.moni.R
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

class WaterUsageChartAdapter(
    private val dialogShower: DialogShower,
    private val view: WaterUsageChartPageView,
    private var presentable: WaterUsageDataPresentable
) {

    fun updateView() {
        // The bar x values are list indices, so an index passed to onChartValueSelected maps
        // straight back to dataPoints[index].
        view.setBarChartData(presentable.dataPoints.mapIndexed { index, waterUsageChartDataPointPresentable -> BarEntry(index.toFloat(), waterUsageChartDataPointPresentable.usage.toFloat()) })
        view.setBarChartDataColors(presentable.dataPoints.map { presentable.getDataPointColor(it) })
        view.setChartAxisOptions(presentable.xAxisOptions, presentable.yAxisOptions)
        // The range runs from the first of the last numberOfVisibleBars points to the final point.
        // For example, with 30 points and 7 visible bars it spans indices 23 to 29. This expects
        // at least one data point, because first() and last() throw on an empty list.
        view.setDataRangeDescription(presentable.dataPoints
            .takeLast(presentable.xAxisOptions.numberOfVisibleBars)
            .first()
            .dateTime.time, presentable.dataPoints.last().dateTime.time, presentable.dataRangeFormattingFlags)
        setDefaultUsageDetails()
        updateAverageLines(R.color.water_usage_average)
    }

    /**
     * The overall average is the primary detail only when there are no per-bar averages but an
     * overall average exists. Otherwise recent usage is shown. The secondary and tertiary rows are
     * always hidden here.
     */
    private fun setDefaultUsageDetails() {
        if (!presentable.hasAveragePerBar && presentable.hasOverallAverage) {
            view.showPrimaryUsageInstanceDetails(presentable.overallAverage, R.color.water_usage_average, presentable.volumeUnit, presentable.overallAverageDescriptionRes)
        } else {
            view.showPrimaryUsageInstanceDetails(presentable.recentUsage, R.color.water_usage_data, presentable.volumeUnit, presentable.recentUsageDescriptionRes)
        }
        view.hideSecondaryUsageInstanceDetails()
        view.hideTertiaryUsageInstanceDetails()
    }

    /**
     * A per-bar average line takes precedence over the flat line. The flat line is hidden only
     * when neither kind of average exists.
     */
    private fun updateAverageLines(colorRes: Int) {
        if (presentable.hasAveragePerBar) {
            view.setAveragePerBarLineChartData(lineEntries, colorRes)
        } else if (presentable.hasOverallAverage) {
            view.showFlatAverageLine(presentable.overallAverage, colorRes)
        } else {
            view.hideFlatAverageLine()
        }
    }

    /**
     * Each line point uses the same index x as its bar, so the average line lines up with the
     * bars.
     */
    private val lineEntries: List<Entry>
        get() = presentable.dataPoints
            .mapIndexed { index, waterUsageChartDataPointPresentable -> Entry(
                index.toFloat(),
                waterUsageChartDataPointPresentable.averageForTimeframe.toFloat()
            )
            }

    fun setItemAndUpdate(item: WaterUsageDataPresentable) {
        presentable = item
        updateView()
    }

    /**
     * Does nothing when the chart has already handled the move. Otherwise the start is clamped to
     * [0, size - visible] and the end to [visible - 1, lastIndex]. For example, with 30 points and
     * 7 visible bars, fromIndex -2 becomes 0 and toIndex 40 becomes 29.
     */
    fun onChartTranslateX(handled: Boolean, fromIndex: Int, toIndex: Int) {
        if (!handled) {
            val numberOfVisibleBars = presentable.xAxisOptions.numberOfVisibleBars
            val startIndex = fromIndex.coerceIn(0, (presentable.dataPoints.size - numberOfVisibleBars))
            val endIndex = toIndex.coerceIn((numberOfVisibleBars - 1), presentable.dataPoints.lastIndex)

            view.setDataRangeDescription(presentable.dataPoints[startIndex].dateTime.time, presentable.dataPoints[endIndex].dateTime.time, presentable.dataRangeFormattingFlags)
        }
    }

    /**
     * The index must be a valid dataPoints position. The average lines switch to the unselected
     * color while a bar is selected.
     */
    fun onChartValueSelected(index: Int) {
        if (!presentable.hasData) {
            return
        }
        updateAverageLines(R.color.water_usage_average_unselected)
        val selectedPoint = presentable.dataPoints[index]

        // The start and end times are the same here, so the description covers only the selected
        // bar's time.
        view.setDataRangeDescription(selectedPoint.dateTime.time, selectedPoint.dateTime.time, presentable.dataRangeFormattingFlags)
        view.showPrimaryUsageInstanceDetails(selectedPoint.usage, R.color.water_usage_data, presentable.volumeUnit, R.string.total)
        // An averageForTimeframe of -1 means the bar has no average, so the secondary row is
        // hidden.
        if (presentable.hasAveragePerBar && selectedPoint.averageForTimeframe != -1) {
            view.showSecondaryUsageInstanceDetails(selectedPoint.averageForTimeframe, R.color.water_usage_average, presentable.volumeUnit, R.string.water_meter_average)
        } else {
            view.hideSecondaryUsageInstanceDetails()
        }
        // Every bar is first set to the unselected color, then the chosen bar is given back its
        // normal data point color.
        view.setBarChartDataColors(presentable.dataPoints.map { R.color.water_usage_data_unselected })
        view.setSelectedBarColor(index, presentable.getDataPointColor(selectedPoint))
        // When the bar has issues, the tertiary row opens a dialog listing them. Otherwise the
        // listener is cleared, so a listener from an earlier selection cannot fire.
        if (selectedPoint.issues.any()) {
            view.showTertiaryUsageInstanceDetails(R.drawable.icn_warning, R.color.water_issue_detected, R.string.water_alert, R.drawable.icn_chevron_right)
            val listenerList = selectedPoint.issues.map { WaterIssuePresentable(it.issueDescription, it.detectedStart, it.detectedEnd, it.icon) }
            view.setTertiaryUsageInstanceDetailsClickListener(WaterIssuesOnClickListener(dialogShower, listenerList))
        } else {
            view.hideTertiaryUsageInstanceDetails()
            view.setTertiaryUsageInstanceDetailsClickListener(null)
        }
    }

    /**
     * Does nothing without data. Otherwise it restores the default details, the normal average
     * line color and the per-point bar colors.
     */
    fun onChartNothingSelected() {
        if (!presentable.hasData) {
            return
        }
        setDefaultUsageDetails()
        updateAverageLines(R.color.water_usage_average)
        view.setBarChartDataColors(presentable.dataPoints.map { presentable.getDataPointColor(it) })
    }

    /**
     * Clears the chart's own selection before restoring the unselected appearance.
     */
    fun onChartUnfocused() {
        view.deselectSelectedChartValues()
        onChartNothingSelected()
    }
}
