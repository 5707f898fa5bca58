package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.util

import android.content.Context

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

/**
 * Each method only delegates to a shared helper. The two format methods turn a null helper result
 * into an empty string, so callers never receive null. utcToMillis parses with AlarmDateUtils'
 * time zone, not the device default, so a string without its own offset is read in that zone.
 */
class NoiseDateFormatter {

    /**
     * Converts a xml UTC string to its millisecond representation
     */
    fun utcToMillis(lastActiveDateUtc: String): Long =
            BaseStringUtils.parseXmlDateWithTimeZone(lastActiveDateUtc, AlarmDateUtils.getTimeZone()).time

    /**
     * Returns the string hour string for the given millisecond time value.
     * @param context The android Context to be used for internationalization
     * @param millis the time, in milliseconds since the epoch (i.e. January 1, 1970, 00:00),  to be translated into the device's time zone.
     * @return the time formatted according to the device's time zone and localized to the language
     */
    fun getHourFormat(context: Context, millis: Long) =
            StringUtils.getHistoryTimeFormatted(context, millis).orEmpty()

    /**
     * Returns the string date + hour string for the given millisecond time value.
     * @param context The android Context to be used for internationalization
     * @param millis the time, in milliseconds since the epoch (i.e. January 1, 1970, 00:00),  to be translated into the device's time zone.
     * @return the time formatted according to the device's time zone and localized to the language
     */
    fun getDateAndHourFormat(context: Context, millis: Long) =
            StringUtils.getNoiseMonitorLastActiveTime(context, millis).orEmpty()

    /**
     * Verifies if a millisecond time value is today
     *
     * @param millis the time, in milliseconds since the epoch (i.e. January 1, 1970, 00:00),  to be translated into the device's time zone.
     */
    fun isToday(millis: Long) = BaseDateUtils.isToday(millis)
}
