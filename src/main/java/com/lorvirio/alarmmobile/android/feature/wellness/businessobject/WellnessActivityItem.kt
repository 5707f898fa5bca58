package com.lorvirio.alarmmobile.android.feature.wellness.businessobject

/**
 * The activity one sensor saw on a day: the sensor, the room it is in and the minutes after
 * midnight at which it saw activity.
 */
data class WellnessActivityItem(
    var deviceName: String = "",
    var location: String = "",
    var activityMinutes: List<Int> = listOf()
)
