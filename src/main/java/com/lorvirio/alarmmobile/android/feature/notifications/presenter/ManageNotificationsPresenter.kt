/*
 * Declares the presenter for the notification management list, combining its view and the base
 * settings client with adapter callbacks, plus a page refresh and a hook for clearing the refresh
 * indicator.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface ManageNotificationsPresenter : AlarmPresenter<ManageNotificationsView, NotificationSettingsClient>, NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener {

    fun refreshPage(forceRefresh: Boolean)

    fun onClearRefreshing()
}
