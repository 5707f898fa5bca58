package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions

/**
 * How the water usage chart shows one timeframe (hours, days or months): its texts, date format
 * and x axis.
 */
interface WaterUsageTimeframeOptions {
    @get:StringRes
    val recentUsageDescriptionRes: Int

    @get:StringRes
    val overallAverageDescriptionRes: Int

    /**
     * DateUtils flags for the date range shown above the chart.
     */
    val dataRangeFormattingFlags: Int

    fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions
}
