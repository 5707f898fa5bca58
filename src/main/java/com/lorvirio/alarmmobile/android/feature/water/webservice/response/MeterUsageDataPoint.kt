/*
 * One usage reading that implements MeterUsageDataPointPresentable. By default, dateTime is the
 * construction time, usage and average are -1, and there are no issues.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import java.util.Date

data class MeterUsageDataPoint  (
        override var dateTime: Date = Date(),
        override var usage: Int = -1,
        override var averageForTimeframe: Int = -1,
        override var issues: List<WaterIssueItem> = listOf()) : MeterUsageDataPointPresentable
