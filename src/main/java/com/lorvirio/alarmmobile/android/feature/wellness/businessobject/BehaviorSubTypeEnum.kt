package com.lorvirio.alarmmobile.android.feature.wellness.businessobject

/**
 * What a wellness behavior measures; the times are minutes after midnight, the sleep time minutes.
 */
enum class BehaviorSubTypeEnum(val value: Int) {
    OTHER(0),
    GO_TO_BED_TIME(1),
    WAKE_UP_TIME(2),
    TOTAL_SLEEP_TIME(3);

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: OTHER
    }
}
