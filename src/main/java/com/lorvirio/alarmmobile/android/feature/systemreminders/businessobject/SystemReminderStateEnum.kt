/*
 * Reminder state transitions a request can ask for, each with an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject

enum class SystemReminderStateEnum(val value: Int) {
    START_ACTION(0),
    POSTPONE(1),
    DISMISS(2)
}
