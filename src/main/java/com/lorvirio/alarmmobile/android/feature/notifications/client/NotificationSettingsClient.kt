/*
 * Declares the base notification settings client, whose one addition fetches push notification
 * settings.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface NotificationSettingsClient : AlarmClient {

    fun sendGetPushNotificationsSettingsRequest(forceRefresh: Boolean)
}
