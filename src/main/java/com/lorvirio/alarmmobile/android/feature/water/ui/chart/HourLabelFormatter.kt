/*
 * Labels x-axis positions with an hour-of-day time formatted in the device's default time zone,
 * and leaves some positions blank.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.util.StringUtils
import java.util.Calendar
import java.util.TimeZone

class HourLabelFormatter(
    private val context: Context,
    dataPoints: List<MeterUsageDataPointPresentable>,
    private val hourDivisor: Int = 6
) : BaseLabelFormatter(dataPoints) {
    override fun getFormattedCalendarTime(calendar: Calendar): String {
        // Only hours divisible by hourDivisor get a label
        return if (calendar[Calendar.HOUR_OF_DAY] % hourDivisor == 0) {
            StringUtils.getHoursTimeFormatted(context, calendar.timeInMillis, false, TimeZone.getDefault())
        } else ""
    }
}
