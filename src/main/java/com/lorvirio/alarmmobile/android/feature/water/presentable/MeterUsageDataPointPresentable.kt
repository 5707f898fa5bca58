package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import java.util.Date

/**
 * One bar of the water usage chart: the usage in its timeframe, the average for such a timeframe
 * and the issues seen in it.
 */
interface MeterUsageDataPointPresentable {
    val dateTime: Date
    var usage: Int
    var averageForTimeframe: Int
    val issues: List<WaterIssueItem>
}
