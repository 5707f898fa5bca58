/*
 * Supplies the hourly timeframe's chart and text settings: the recent-usage and average
 * description resources, range formatting that shows time and date without the year, and x-axis
 * options of up to twelve bars labelled by an HourLabelFormatter, which gets the context along
 * with the data points.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.HourLabelFormatter
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.moni.R

class HourlyWaterUsageTimeframeOptions : WaterUsageTimeframeOptions {

    override val recentUsageDescriptionRes = R.string.water_recent_hourly_usage_description

    override fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions {
        // The bar count is capped at twelve, so 5 points show 5 bars and 48 points show 12.
        return XAxisOptions(Math.min(dataPoints.size, getNumberOfVisibleBars()), HourLabelFormatter(context, dataPoints))
    }

    override val dataRangeFormattingFlags = DateUtils.FORMAT_SHOW_TIME or
                                                      DateUtils.FORMAT_NO_YEAR or
                                                      DateUtils.FORMAT_SHOW_DATE

    @Suppress("SameParameterValue")
    fun getNumberOfVisibleBars(): Int = 12

    override val overallAverageDescriptionRes = R.string.water_meter_hourly_average_description
}
