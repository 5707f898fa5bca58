/*
 * Labels each x-axis position with only the month of its data point, formatted through Android's
 * DateUtils with a null context.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import java.util.Calendar

class MonthLabelFormatter(dataPoints: List<MeterUsageDataPointPresentable>) : BaseLabelFormatter(dataPoints) {
    override fun getFormattedCalendarTime(calendar: Calendar): String {
        // The combined flags drop the day and the year, so a point on 14 March shows just the
        // abbreviated month, such as "Mar".
        return DateUtils.formatDateTime(
            null,
            calendar.timeInMillis,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_NO_YEAR
        )
    }
}
