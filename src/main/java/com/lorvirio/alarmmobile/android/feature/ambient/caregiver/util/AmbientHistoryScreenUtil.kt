/*
 * Builds short weekday labels for consecutive days, starting a given number of days before now.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object AmbientHistoryScreenUtil {

    fun getFormattedDayLabels(listItemsSize: Int, daysListSize: Int, timeZoneString: String = ""): List<String> {
        val defaultDateFormat = SimpleDateFormat("EEE", Locale.getDefault())
        // An empty zone string keeps the formatter's default time zone.
        if (timeZoneString.isNotEmpty()) {
            defaultDateFormat.timeZone = TimeZone.getTimeZone(timeZoneString) // Set time zone
        }
        val day = BaseDateUtils.getCurrentTimeUtc().time - TimeUnit.DAYS.toMillis(listItemsSize.toLong())
        val days = ArrayList<String>()
        var i = 0
        // The inclusive bound gives daysListSize + 1 labels: with listItemsSize 6 and daysListSize
        // 6, that is seven labels running from six days ago through today.
        while (i <= daysListSize) {
            days.add(defaultDateFormat.format(day + i * TimeUnit.DAYS.toMillis(1)))
            i++
        }
        return days
    }
}
