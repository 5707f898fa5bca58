/*
 * Maps stored integer codes to event time-frame filters and each filter to its description string
 * resource, so a lookup goes from code to enum to resource id.
 */
package com.lorvirio.alarmmobile.android.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

enum class TimeFrameFilterEnum(val value: Int) {
    LAST_25_EVENTS(0),
    LAST_50_EVENTS(1),
    TODAY(2),
    YESTERDAY(3),
    LAST_SEVEN_DAYS(4),
    SPECIFIED_DATE_RANGE(5),
    LAST_20_EVENTS(6);

    companion object {
        @JvmStatic
        fun fromInt(i: Int): TimeFrameFilterEnum {
            // first throws NoSuchElementException for a code with no entry, for example 7, so
            // callers must pass one of 0 to 6.
            return values().first { it.value == i }
        }

        @JvmStatic
        @StringRes
        fun getTimeFrameFilterDescriptionResId(timeFrameFilterValue: Int): Int {
            val timeFrameFilterType = fromInt(timeFrameFilterValue)
            // The when has no else branch, so adding an entry will not compile until it gets a
            // string here.
            return when (timeFrameFilterType) {
                LAST_20_EVENTS -> R.string.time_frame_last_20_events
                LAST_25_EVENTS -> R.string.time_frame_last_25_events
                LAST_50_EVENTS -> R.string.time_frame_last_50_events
                TODAY -> R.string.time_frame_today
                YESTERDAY -> R.string.time_frame_yesterday
                LAST_SEVEN_DAYS -> R.string.time_frame_last_seven_days
                SPECIFIED_DATE_RANGE -> R.string.event_filter_specified_date_range
            }
        }
    }
}
