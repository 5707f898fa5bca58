/*
 * Declares what the device notification settings screen must provide, and ties it to
 * DeviceNotificationsPresenter through AlarmView. Its methods cover the whole page: visibility and
 * enabled state of the push, sound and override-Do-Not-Disturb sections; errors, progress and
 * toasts; changes to the subscription list, made by replacing the whole list, removing by id or
 * updating one item; and launches of other screens and system settings. Separate methods exist for
 * Oreo-and-later and pre-Oreo system settings.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface DeviceNotificationsView : AlarmView<DeviceNotificationsPresenter> {
    fun notifyNotificationSubscriptionDataSetChanged()
    fun clearArguments()
    fun handleArguments()
    fun setPushSettingsToggleListeners()
    fun setPushSettingsToggleVisibility(isVisible: Boolean)
    fun setPushSettingsContainerVisibility(isVisible: Boolean)
    fun setPushSettingsErrorTextVisibility(isVisible: Boolean)
    fun showNoConnectionError()
    fun showPlayServicesOutdatedError()
    fun setNotificationSubscriptionList(notificationSubscriptionList: List<NotificationSubscriptionAdapterItem>)
    fun checkPushToggle()
    fun uncheckPushToggle()
    fun showProgressBar(isVisible: Boolean)
    fun setSoundSettingsClickListener()
    fun setSoundSettingsVisibility(isVisible: Boolean)
    fun launchSystemNotificationSettingsAtLeastOreo()
    fun showSystemNotificationsDisabledDialog()
    fun removeNotificationFromAdapter(notificationSubscriptionSubscriptionId: Long)
    fun updateNotificationInAdapter(notificationSubscription: NotificationSubscription)
    fun showPauseNotificationDialog(notificationSubscription: NotificationSubscription)
    fun showPushEnabledToast()
    fun showPushDisabledToast()
    fun showNotificationPausedToast()
    fun setOverrideDndClickListener()
    fun performEnabledNotificationsAnimations(valueAnimatorAlphaFloat: Float)
    fun setOverrideDndHeaderVisibility(isVisible: Boolean)
    fun setOverrideDndStatusTextEnabled()
    fun setOverrideDndStatusTextDisabled()
    fun launchOverrideDndSettings()
    fun launchManageNotificationsFragment()
    fun launchSoundSettings()
    fun launchSystemNotificationSettingsPreOreo()
    fun hideOverrideDndStatusText()
    /**
     * Each enableDisable method takes the target state as a flag, so one method serves both
     * directions.
     */
    fun enableDisablePushSettingsToggle(isEnabled: Boolean)
    fun enableDisableSoundSettings(isEnabled: Boolean)
    /**
     * Flips the push toggle from whatever state it is in, while checkPushToggle and
     * uncheckPushToggle each set a fixed state.
     */
    fun togglePushSettingsToggle()
    fun enableDisablePullToRefresh(isEnabled: Boolean)
    fun finishExpandCollapseAnimation()
}
