/*
 * Tells whether a timestamp falls at or after a cutoff thirty days before the current UTC time.
 * The cutoff calendar is reused across calls.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.GregorianCalendar

class AmbientEventsTimeUtil {
    private val daysCalendar = GregorianCalendar()
    private val eventCalendar = GregorianCalendar()

    fun isFromThePast30days(timeMillis: Long): Boolean {
        daysCalendar.timeInMillis = BaseDateUtils.getCurrentTimeUtc().time
        daysCalendar.add(Calendar.DAY_OF_YEAR, -DAYS_INTERVAL)
        // Only the hour and minute are cleared, so the current seconds and milliseconds stay in
        // the cutoff. For example, now at 14:05:42 gives 00:00:42 thirty days back.
        daysCalendar.set(Calendar.HOUR_OF_DAY, 0)
        daysCalendar.set(Calendar.MINUTE, 0)
        eventCalendar.timeInMillis = timeMillis
        return timeMillis >= daysCalendar.timeInMillis
    }

    companion object {
        private const val DAYS_INTERVAL = 30
    }
}
