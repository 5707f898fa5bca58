/*
 * Turns event timestamps into short or long relative-time strings such as minutes, hours,
 * yesterday or a day count. getEventDisplayTime buckets by elapsed milliseconds first, then by
 * calendar-day checks from AmbientUtils. getRelativeTimeInSystemTz counts calendar days in the
 * customer time zone, then falls back to elapsed minutes or hours for the current day. All current
 * times come from AmbientUtils, so a substitute instance can control the clock.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.content.res.Resources
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar

/**
 * Both calendars are instance state, overwritten on each call that reaches the days-ago branch.
 */
class AmbientDisplayTimeUtil(
    private val ambientUtils: AmbientUtils = AmbientUtils(),
    private val todayCalendar: Calendar = Calendar.getInstance(),
    private val eventCalendar: Calendar = Calendar.getInstance()
) {
    fun getEventDisplayTime(timeMillis: Long, resources: Resources): String {
        val diffTimeMillis = ambientUtils.getCurrentTime() - timeMillis
        return when {
            // Elapsed time is tested before any day check. An event 30 minutes ago just before
            // midnight still reads as minutes. A timestamp in the future gives a negative
            // difference and lands here.
            diffTimeMillis < 60000L ->
                resources.getString(R.string.short_less_than_a_minute_ago)
            // Example: 150000 ms elapsed divides by 60000 to give 2 minutes, using integer
            // division.
            diffTimeMillis < 3600000L ->
                String.format(
                        resources.getString(R.string.short_x_minutes_ago),
                        diffTimeMillis / 60000
                )
            // Reached only after at least an hour has passed. For example, 7200000 ms on the same
            // day gives 2 hours.
            ambientUtils.isToday(timeMillis) ->
                String.format(
                        resources.getString(R.string.short_x_hours_ago),
                        diffTimeMillis / 3600000
                )
            ambientUtils.isYesterday(timeMillis) ->
                resources.getString(R.string.yesterday_tab_title)
            else -> {
                todayCalendar.timeInMillis = ambientUtils.getCurrentTime()
                eventCalendar.timeInMillis = timeMillis
                String.format(
                        resources.getString(R.string.short_x_days_ago),
                        BaseDateUtils.daysBetween(eventCalendar, todayCalendar)
                )
            }
        }
    }

    fun getRelativeTimeInSystemTz(timeInMillis: Long,
                                  resources: Resources,
                                  shouldOutputLongMsg: Boolean = false): String {
        val currentTimeMillis = ambientUtils.getCurrentTime()
        val timeDiffMillis = currentTimeMillis - timeInMillis

        // Both calendars use the customer time zone and are truncated to midnight, so daysBetween
        // compares calendar dates rather than elapsed 24-hour periods.
        var todayCal = Calendar.getInstance(ambientUtils.getCustomerTimeZone())
        todayCal.timeInMillis = currentTimeMillis
        resetCalendarToStartOfDay(todayCal)

        var calendar = Calendar.getInstance(ambientUtils.getCustomerTimeZone())
        calendar.timeInMillis = timeInMillis
        resetCalendarToStartOfDay(calendar)
        val daysBetween = BaseDateUtils.daysBetween(calendar, todayCal)

        // An event at 23:00 the previous day, viewed at 01:00, is one calendar day back and reads
        // as yesterday even though only two hours passed.
        return when (daysBetween) {
            0 -> formatTodayDisplayTime(timeDiffMillis, resources, shouldOutputLongMsg)
            1 -> resources.getString(R.string.yesterday_tab_title)
            else -> String.format(
                    resources.getString(if (shouldOutputLongMsg) R.string.x_days_ago else R.string.short_x_days_ago),
                    daysBetween
            )
        }
    }

    private fun resetCalendarToStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    private fun formatTodayDisplayTime(diffTimeMillis: Long, resources: Resources, shouldOutputLongMsg: Boolean): String {
        return when {
            // A negative difference, meaning a future time, also yields the less-than-a-minute
            // text. This text has no long variant.
            diffTimeMillis < 60000L ->
                resources.getString(R.string.short_less_than_a_minute_ago)
            diffTimeMillis < 3600000L ->
                String.format(
                        if (shouldOutputLongMsg) resources.getString(R.string.x_minutes_ago)
                        else resources.getString(R.string.short_x_minutes_ago),
                        diffTimeMillis / 60000
                )
            else ->
                String.format(
                        if (shouldOutputLongMsg) resources.getString(R.string.x_hours_ago)
                        else resources.getString(R.string.short_x_hours_ago),
                        diffTimeMillis / 3600000
                )
        }
    }
}
