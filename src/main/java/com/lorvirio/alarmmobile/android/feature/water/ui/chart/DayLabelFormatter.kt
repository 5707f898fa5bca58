/*
 * Labels each x-axis position by passing its data point's time to
 * StringUtils.getDayOfWeekFormatted with a null context.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.util.StringUtils
import java.util.Calendar

class DayLabelFormatter(dataPoints: List<MeterUsageDataPointPresentable>) : BaseLabelFormatter(dataPoints) {
    override fun getFormattedCalendarTime(calendar: Calendar): String {
        return StringUtils.getDayOfWeekFormatted(null, calendar.timeInMillis)
    }
}
