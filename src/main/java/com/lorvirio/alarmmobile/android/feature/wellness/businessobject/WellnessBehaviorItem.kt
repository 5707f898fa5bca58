package com.lorvirio.alarmmobile.android.feature.wellness.businessobject

/**
 * One learned behavior of the monitored person: its usual value (average and standard deviation)
 * and the daily values, oldest first; a negative value marks a day without data.
 */
data class WellnessBehaviorItem(
    var behaviorName: String = "",
    var behaviorDescription: String = "",
    var behaviorSubType: BehaviorSubTypeEnum = BehaviorSubTypeEnum.OTHER,
    var behaviorAverage: Double = 0.0,
    var behaviorStandardDeviation: Double = 0.0,
    var behaviorValues: List<Int> = listOf()
)
