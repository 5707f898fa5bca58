@file:JvmName("DateExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import java.util.Calendar
import java.util.Date

/**
 * A new date the amount of the calendar field (Calendar.MINUTE, ...) away from this one.
 */
fun Date.add(field: Int, amount: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(field, amount)
    return calendar.time
}
