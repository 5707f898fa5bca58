/*
 * Turns one meter usage response into values for a usage chart: sorted data points, the latest
 * past reading, averages, axis settings and per-bar colors. Strings, formatting flags and x-axis
 * settings that depend on the timeframe come from WaterUsageTimeframeCollection.options. Each one
 * falls back to a default when the timeframe has no entry. Every property is computed once, in
 * declaration order, at construction.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.github.mikephil.charting.formatter.ValueFormatter
import android.content.Context

import androidx.annotation.ColorRes

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageTimeframeCollection
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.YAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.android.moni.R

import java.util.Date

class WaterUsageDataPresentable(
    context: Context,
    val deviceId: Int,
    private val currentUsage: Int,
    val volumeUnit: VolumeUnitsEnum,
    dataItem: MeterUsageDataItem
) {
    val timeframe = dataItem.meterUsageTimeframe

    val dataRangeFormattingFlags =
        WaterUsageTimeframeCollection.options[timeframe]?.dataRangeFormattingFlags
            ?: 0

    /**
     * A usage of -1 marks a point with no reading, so this is false when every point is -1 or the
     * list is empty.
     */
    val hasData = dataItem.meterUsageDataPoints.any { it.usage != -1 }

    /**
     * Sorted by dateTime so dataPoints, recentUsage and the x-axis options all see the points in
     * time order.
     */
    private val rawDataPoints =
        dataItem.meterUsageDataPoints.sortedBy { it.dateTime }

    val dataPoints: List<MeterUsageDataPointPresentable> = rawDataPoints.map { MeterUsageDataPointPresentableImpl(it) }

    /**
     * Date() is read at construction, so points dated later are skipped. For example, with
     * readings at 10:00, 11:00 and 12:00 and construction at 11:30, the 11:00 usage is used. With
     * no earlier point the value is 0.
     */
    val recentUsage = dataPoints.lastOrNull { it.dateTime < Date() }?.usage ?: 0
    val recentUsageDescriptionRes =
        WaterUsageTimeframeCollection.options[timeframe]?.recentUsageDescriptionRes
            ?: R.string.unknown

    /**
     * True when at least one point has a positive per-timeframe average; zero counts as absent.
     */
    val hasAveragePerBar = rawDataPoints.any { it.averageForTimeframe > 0 }

    val overallAverage = dataItem.averageMeterUsage
    val hasOverallAverage = overallAverage > 0

    val overallAverageDescriptionRes =
        WaterUsageTimeframeCollection.options[timeframe]?.overallAverageDescriptionRes
            ?: R.string.unknown

    // Falls back to default axis options when the timeframe has none
    val xAxisOptions = WaterUsageTimeframeCollection.options[timeframe]?.getXAxisOptions(context, rawDataPoints) ?: XAxisOptions(0, object : ValueFormatter() { override fun getFormattedValue(value: Float) = "" })

    val yAxisOptions = YAxisOptions(dataItem.maxYAxisValue)

    /**
     * Returns a color resource id, not a resolved color. Any issue on the point switches the bar
     * to the issue color.
     */
    @ColorRes
    fun getDataPointColor(dataPoint: MeterUsageDataPointPresentable): Int {
        return if (!dataPoint.issues.any()) {
            R.color.water_usage_data
        } else {
            R.color.water_issue_detected
        }
    }
}
