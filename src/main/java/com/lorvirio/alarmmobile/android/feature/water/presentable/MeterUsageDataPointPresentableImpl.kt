/*
 * Wraps one usage data point from the web service for display, keeping its time, usage, timeframe
 * average and issues, and clamping negative amounts to zero.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import java.util.Date

/**
 * A presentable of a [MeterUsageDataPoint]
 */
data class MeterUsageDataPointPresentableImpl(
    override val dateTime: Date = Date(),
    override var usage: Int = 0,
    override var averageForTimeframe: Int = 0,
    override val issues: List<WaterIssueItem> = listOf()
) : MeterUsageDataPointPresentable {

    /**
     * This delegates to the primary constructor, so the init block clamps data points built here
     * too; copy() goes through it as well.
     */
    constructor(dataPoint: MeterUsageDataPoint): this(
        dataPoint.dateTime,
        dataPoint.usage,
        dataPoint.averageForTimeframe,
        dataPoint.issues
    )

    // Negative values are clamped to zero
    init {
        // For example, a usage of -5 becomes 0, while 7 stays 7.
        this.usage = this.usage.coerceAtLeast(0)
        this.averageForTimeframe = this.averageForTimeframe.coerceAtLeast(0)
    }
}
