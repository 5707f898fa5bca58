/*
 * Declares the presenter for the device notification settings screen, tying its view to the device
 * notification client and receiving subscription adapter callbacks. Its methods are entry points
 * the view calls on clicks, toggle changes, animation start and end for a device, dialog results
 * and refresh completion.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface DeviceNotificationsPresenter : AlarmPresenter<DeviceNotificationsView, DeviceNotificationSettingsClient>, NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener {

    fun onHandleArguments(isInitialLaunch: Boolean)

    fun soundSettingsClicked()

    fun overrideDndSettingsClicked()

    fun pushSettingsToggleContainerClicked()

    fun pushSettingsToggleTouched()

    fun pushSettingsToggleCheckedChanged(isChecked: Boolean)

    fun manageAllNotificationsClicked()

    fun refreshPage(forceRefresh: Boolean)

    fun onNotificationAnimationStart(deviceId: Long)

    fun onNotificationAnimationEnd(deviceId: Long)

    /**
     * extras may be null, so implementations must handle a dialog result that carries no
     * subscription.
     */
    fun onDialogFinished(requestCode: Int, resultCode: Int, extras: NotificationSubscription?)

    fun onClearRefreshing()
}
