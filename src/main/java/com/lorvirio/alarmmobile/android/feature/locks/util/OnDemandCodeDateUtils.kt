/*
 * Turns the time left until an on-demand code expires into a display string. It returns an empty
 * string when the code is already expired or the expiry is implausibly far away. It shows a
 * formatted date when a day or more remains. Otherwise it shows a seconds, minutes or
 * hours-and-minutes span. The span unit is chosen by getUnitForDuration from both the remaining
 * time and the caller's eventTimeUnit.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils

object OnDemandCodeDateUtils {

    @JvmStatic
    fun getOnDemandCodeExpirationString(context: Context, currentTimeMillis: Long, expirationTimeMillis: Long, eventTimeUnit: Long): String {
        // Remaining milliseconds. This value is passed down as the duration for every span
        // formatter.
        val subtract = expirationTimeMillis - currentTimeMillis
        // Rejects past expirations and anything over 100 years ahead. Equal times fall through
        // with subtract 0.
        if (currentTimeMillis > expirationTimeMillis || subtract > 100 * DateUtils.YEAR_IN_MILLIS) {
            return ""
        }
        // From here on, any subtract passed below is under one day.
        if (subtract >= DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.temporary_employee_access_expiration_date,
                    StringUtils.getDateFormatted(context, expirationTimeMillis,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
                                    DateUtils.FORMAT_ABBREV_MONTH))
        } else {
            return getExpirationTimeSpanInHours(context, subtract, eventTimeUnit)
        }
    }

    fun getExpirationTimeSpanInHours(context: Context, subtract: Long, eventTimeUnit: Long): String {
        val resources = context.resources

        // Worked example: subtract 5,400,000 ms (90 min) with a one-minute eventTimeUnit. It is
        // not under an hour, so HOUR is chosen, giving 1 hour and 30 minutes.
        val unit = getUnitForDuration(eventTimeUnit, subtract)
        when (unit) {
            DateUtils.SECOND_IN_MILLIS -> return getDurationSpanInSeconds(subtract, resources)
            DateUtils.MINUTE_IN_MILLIS -> return getDurationSpanInMinutes(subtract, resources)
            // When getUnitForDuration returns eventTimeUnit unchanged at a day or more, no branch
            // matches and the result is empty.
            DateUtils.HOUR_IN_MILLIS -> return getDurationSpanInHoursAndMinutes(subtract, resources)
            else -> return ""
        }
    }

    private fun getDurationSpanInHoursAndMinutes(subtract: Long, resources: Resources): String {
        val hoursComponent = subtract / DateUtils.HOUR_IN_MILLIS
        val remainingMinutes = subtract % DateUtils.HOUR_IN_MILLIS
        // Minutes are omitted when under a full minute remains past the whole hours. For example,
        // 2 h 30 s formats as hours only, with 2.
        if (remainingMinutes >= DateUtils.MINUTE_IN_MILLIS) {
            return resources.getString(R.string.temporary_employee_access_expiration_hours_and_minutes,
                    hoursComponent.toInt(), (remainingMinutes / DateUtils.MINUTE_IN_MILLIS).toInt())
        } else {
            return resources.getString(R.string.temporary_employee_access_expiration_hours, hoursComponent.toInt())
        }
    }

    private fun getDurationSpanInMinutes(subtract: Long, resources: Resources): String {
        // Integer division truncates, so 150,000 ms reads as 2 minutes.
        return resources.getString(R.string.temporary_employee_access_expiration_minutes, (subtract / DateUtils.MINUTE_IN_MILLIS).toInt())
    }

    private fun getDurationSpanInSeconds(subtract: Long, resources: Resources): String {
        return resources.getString(R.string.temporary_employee_access_expiration_seconds, (subtract / DateUtils.SECOND_IN_MILLIS).toInt())
    }

    private fun getUnitForDuration(eventTimeUnit: Long, expirationModTimeUnit: Long): Long {
        // Takes the smallest unit for which both the duration and eventTimeUnit fall below the
        // next larger unit. A one-hour eventTimeUnit with 5 minutes left therefore yields HOUR (0
        // h 5 min).
        var unit = eventTimeUnit
        if (expirationModTimeUnit < DateUtils.MINUTE_IN_MILLIS && eventTimeUnit < DateUtils.MINUTE_IN_MILLIS) {
            unit = DateUtils.SECOND_IN_MILLIS
        } else if (expirationModTimeUnit < DateUtils.HOUR_IN_MILLIS && eventTimeUnit < DateUtils.HOUR_IN_MILLIS) {
            unit = DateUtils.MINUTE_IN_MILLIS
        } else if (expirationModTimeUnit < DateUtils.DAY_IN_MILLIS && eventTimeUnit < DateUtils.DAY_IN_MILLIS) {
            unit = DateUtils.HOUR_IN_MILLIS
        }
        return unit
    }

}
