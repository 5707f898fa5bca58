/*
 * Holds one shared date format that writes a 14-digit, digits-only timestamp in GMT, which
 * DailySummaryUtils uses to name highlight video files.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Handy constants for daily summary.
 */
object DailySummaryConstants {
    val ONLY_NUMBERS_DATE_FORMAT = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US)
    }
}
