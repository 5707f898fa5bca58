/*
 * Declares the callbacks DynamicVideoNotificationFragment implements: leave with or without an
 * error message, or open a saved clip, a live doorbell video or other live video.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface DynamicVideoNotificationView : AlarmView<Any> {
    fun exitWithErrorMessage(messageId: Int)

    fun exit()

    fun launchSavedClip(eventId: String)
    fun launchLiveNonDoorbellVideo(deviceId: Int)
    fun launchLiveDoorbellVideo(deviceId: Int)
}
