package com.lorvirio.alarmmobile.android.notifications

import android.app.NotificationManager
import android.service.notification.StatusBarNotification
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Extension function on [NotificationManager] to get the active notifications, adding the safety to handle exceptions
 */
fun NotificationManager.getActiveNotificationsSafe(): Array<StatusBarNotification> =
    try {
        // The platform may return null here; callers always get an array.
        activeNotifications ?: emptyArray()
    } catch (exception: Exception) {
        // Any failure is logged and reported as no active notifications, so callers cannot tell an
        // error from an empty list.
        BaseLogger.e("Error getting the active notifications: ${exception.message}")
        emptyArray()
    }
