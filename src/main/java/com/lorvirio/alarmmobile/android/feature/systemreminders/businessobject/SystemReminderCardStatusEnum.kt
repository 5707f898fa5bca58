/*
 * Maps integer card status codes to constants; fromInt returns UNKNOWN for any unmatched code,
 * e.g. 9.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject

enum class SystemReminderCardStatusEnum(val value: Int) {
    UNKNOWN(0),
    RUNNING(1),
    FAILED(2),
    SUCCESS(3),
    WARNING(4),
    DIRTY(5);

    companion object {
        fun fromInt(value: Int): SystemReminderCardStatusEnum =
                values().find { it.value == value } ?: UNKNOWN
    }
}
