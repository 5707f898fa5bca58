/*
 * The notification tag is threadId only for Google event updates, otherwise null.
 */
package com.lorvirio.alarmmobile.android

fun NotificationContent.getTag(): String? {
    return if (isGoogleEventUpdate) threadId else null
}
