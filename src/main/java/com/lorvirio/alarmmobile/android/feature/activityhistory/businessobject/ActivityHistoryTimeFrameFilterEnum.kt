/*
 * Two activity history time-frame choices, each tagged with a private int code.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

enum class ActivityHistoryTimeFrameFilterEnum(private val code: Int) {
    RecentActivity(0),
    SpecifiedDateRange(1);
}
