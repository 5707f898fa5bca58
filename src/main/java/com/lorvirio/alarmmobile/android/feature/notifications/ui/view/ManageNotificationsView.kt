/*
 * Screen contract that a ManageNotificationsPresenter drives to show progress, list subscriptions,
 * open an edit page by URL, offer the add button and report connection or Play Services errors.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ManageNotificationsView : AlarmView<ManageNotificationsPresenter> {

    fun showProgressBar(show: Boolean)

    /**
     * Items arrive grouped under Int keys, and the map itself may be null, which every
     * implementation has to accept.
     */
    fun addNotificationsToAdapter(notificationSubscriptions: Map<Int, List<NotificationSubscriptionAdapterItem>>?)

    fun startWebViewEditNotificationFragment(url: String)

    fun showAddNotificationFab()

    fun showNoConnectionError()

    fun showPlayServicesOutdatedError()
}
