/*
 * Supplies the monthly timeframe's chart and text settings: the description resources, range
 * formatting that shows month and year but no day of month, and x-axis options of up to twelve
 * bars labelled by a MonthLabelFormatter.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.MonthLabelFormatter
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.moni.R

class MonthlyWaterUsageTimeframeOptions  : WaterUsageTimeframeOptions {

    override val recentUsageDescriptionRes = R.string.water_recent_monthly_usage_description

    override fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions {
        // The visible bars are the smaller of the point count and twelve, so an empty list yields
        // zero bars.
        return XAxisOptions(Math.min(dataPoints.size, getNumberOfVisibleBars()), MonthLabelFormatter(dataPoints))
    }

    override val dataRangeFormattingFlags = DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR

    @Suppress("SameParameterValue")
    fun getNumberOfVisibleBars(): Int = 12

    override val overallAverageDescriptionRes = R.string.water_meter_monthly_average_description
}
