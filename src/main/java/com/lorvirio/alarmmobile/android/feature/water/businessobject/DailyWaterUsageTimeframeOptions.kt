/*
 * Supplies the daily timeframe's chart and text settings: the resources for the recent-usage and
 * overall-average descriptions, range formatting that shows date and year, and x-axis options
 * whose labels come from a DayLabelFormatter built on the same data points.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.DayLabelFormatter
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.moni.R

class DailyWaterUsageTimeframeOptions : WaterUsageTimeframeOptions {

    override val recentUsageDescriptionRes = R.string.time_frame_today

    override fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions {
        // The visible bar count is the smaller of the point count and seven, so 3 points give 3
        // bars and 30 points give 7.
        return XAxisOptions(Math.min(dataPoints.size, getNumberOfVisibleBars()), DayLabelFormatter(dataPoints))
    }

    override val dataRangeFormattingFlags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    override val overallAverageDescriptionRes = R.string.water_meter_daily_average_description

    fun getNumberOfVisibleBars(): Int = 7
}
