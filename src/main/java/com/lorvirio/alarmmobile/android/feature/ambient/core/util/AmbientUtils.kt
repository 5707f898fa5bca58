/*
 * Wraps the shared date helpers that ambient display code depends on for the current UTC time, the
 * customer time zone and day checks.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.TimeZone

class AmbientUtils {
    companion object
    fun isToday(timeInMillis: Long): Boolean {
        return BaseDateUtils.isToday(timeInMillis)
    }

    fun isYesterday(timeInMillis: Long): Boolean {
        // Compares the event date with yesterday without applying a time zone.
        return AlarmDateUtils.isSameDayNoTimeZone(Date(timeInMillis), BaseDateUtils.getYesterday())
    }

    fun isFromThePast24Hours(timeInMillis: Long): Boolean {
        // The check is inclusive, so a difference of exactly 24 hours still counts.
        return BaseDateUtils.getDiffHoursBetween(BaseDateUtils.getCurrentTimeUtc().time - timeInMillis) <= 24
    }

    fun getCurrentTime(): Long {
        return BaseDateUtils.getCurrentTimeUtc().time
    }

    fun getCustomerTimeZone(): TimeZone {
        return AlarmDateUtils.getTimeZone()
    }
}
