/*
 * Drives the device notification settings screen by reacting to view lifecycle and user events,
 * sending webservice requests through the client, and turning the responses into view updates.
 * Five private flags are shared across the callbacks and gate animations, toggle enabling and page
 * refreshes: whether the toggle was touched, whether an expand/collapse animation is running,
 * whether the last toggle failed, whether system settings were launched, and whether the
 * system-disabled dialog is showing. A typical round trip starts when onStart calls refreshPage,
 * which disables the controls and requests push settings. onUpdate then passes the response to the
 * push manager, rebuilds the list, refreshes the push view, and either confirms a user toggle or
 * re-enables the controls. Subscribe and pause requests disable pull-to-refresh, and onUpdate
 * turns it back on after every response type.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsView
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Presenter for a DeviceNotificationsView, whose requests go through the
 * DeviceNotificationSettingsClient built in createClient.
 */
class DeviceNotificationsPresenterImpl(alarmApplication: AlarmApplication) :
    AlarmPresenterImpl<DeviceNotificationsView, DeviceNotificationSettingsClient>(alarmApplication),
    DeviceNotificationsPresenter {

    /**
     * Tells user-initiated checked changes apart from programmatic ones, because only
     * user-initiated changes send a toggle request. It is cleared when a settings response
     * arrives, when the system dialog is declined, or when a toggle fails.
     */
    private var toggleSwitchTouched = false
    /**
     * Set only while an animation with a positive duration runs. While it is set,
     * performNotificationsAnimation and togglePushControls do nothing.
     */
    private var isExpandCollapseAnimating = false
    /**
     * Set by the toggle failure callback. pushSettingsToggleCheckedChanged reads it before
     * resetting it, so it suppresses the animation only for the next checked change.
     */
    private var didToggleNotificationsFail = false
    /**
     * Set when the user accepts the system-disabled dialog. The next refreshPage call consumes it
     * instead of sending a request.
     */
    private var launchedSystemNotificationSettings = false
    /**
     * While true, refreshPushView and setupUiWhenSubscribedToNotifications leave a checked toggle
     * alone instead of unchecking it.
     */
    private var systemNotificationsDisabledDialogVisible = false

    override fun createClient(): DeviceNotificationSettingsClient {
        // Built from the application, its request processor and this presenter.
        return DeviceNotificationSettingsClientImpl(
                mAlarmApplication,
                mAlarmApplication.requestProcessor,
                this
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The initial animation runs only when push is on and system notifications are allowed.
        if (isPushTurnedOn && viewProperties?.areSystemNotificationsEnabled() == true) {
            performNotificationsAnimation(0f)
        }

        // An outdated Play services install shows an error and skips all listener setup.
        if (viewProperties?.isPlayServicesUpToDate == true) {
            initPushSettingsUi()
        } else {
            view?.showPlayServicesOutdatedError()
        }
    }

    override fun onStart() {
        super.onStart()

        // Make sure their play services is up to date.
        if (viewProperties?.isPlayServicesUpToDate == true) {
            // A non-forced refresh, so the progress bar may show on the first load.
            refreshPage(false)
        }
    }

    override fun showEditNotificationsPage(pageName: String) {
    }

    override fun onPause() {
        super.onPause()

        // Clearing the flag here matters because togglePushControls and
        // performNotificationsAnimation return early while it is set, so the toggle would
        // otherwise stay locked.
        if (isExpandCollapseAnimating) {
            // Stop the running animation and re-enable the toggle
            view?.finishExpandCollapseAnimation()
            view?.enableDisablePushSettingsToggle(true)
            isExpandCollapseAnimating = false
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        if (response is GetPushNotificationSettingsResponse) {
            val pushNotificationSettingsResponse = response as GetPushNotificationSettingsResponse

            // The push manager gets the response before refreshPushView runs, and refreshPushView
            // reads pushManager.pushNotificationSettings.
            mAlarmApplication.pushManager.handleGetPushSettingsResponse(
                    pushNotificationSettingsResponse
            )
            refreshNotificationsList(
                    pushNotificationSettingsResponse.updatedNotifications,
                    pushNotificationSettingsResponse.isNotificationsUpdated
            )
            refreshPushView()
            // A touched toggle means this response answers the user's toggle, so the toast and
            // toggle state come from handleGetPushNotificationSettingsResponse. Otherwise the
            // controls are simply re-enabled.
            if (toggleSwitchTouched) {
                toggleSwitchTouched = false
                handleGetPushNotificationSettingsResponse(pushNotificationSettingsResponse)
            } else {
                togglePushControls(true)
                view?.handleArguments()
            }

        } else if (response is SubscribeToNotificationsResponse) {
            // Only the returned subscriptions are updated in place, and only when the response
            // marks them as updated.
            updateNotificationsList(
                    response.updatedNotifications,
                    response.isNotificationsUpdated
            )

            if (!response.isSubscriptionSucceeded) {
                // A failed unsubscribe from a single pausable notification with one recipient is
                // offered as a pause instead. Any other failure shows the error message, if there
                // is one.
                if (shouldAttemptToPauseNotification(response.updatedNotifications)) {
                    // This was an attempt to disable the notification
                    showPauseNotificationDialog(response.updatedNotifications[0])
                } else {
                    // The notification failed for another reason
                    if (!response.errorMessage.isNullOrEmpty()) {
                        (view as? DeviceNotificationsFragment)?.showToastFromBackground(response.errorMessage)
                    }
                }
            }
        } else if (response is PauseNotificationResponse) {
            // An empty or null error message is treated as success, so the paused item is removed
            // from the adapter.
            if (response.errorMessage.isNullOrEmpty()) {
                view?.removeNotificationFromAdapter(response.pausedNotificationId)
                view?.showNotificationPausedToast()
            } else {
                (view as? DeviceNotificationsFragment)?.showToastFromBackground(response.errorMessage)
            }
        }

        // This runs for every response type and undoes the pull-to-refresh disabling done by the
        // send methods.
        view?.enableDisablePullToRefresh(true)
    }

    override fun <T : BaseTokenRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)

        view?.showNoConnectionError()
    }

    override fun onClearRefreshing() {
        view?.showProgressBar(false)
    }

    /**
     * The arguments force the toggle on and turn push on with no callbacks. Clearing them keeps a
     * later call from repeating this.
     */
    override fun onHandleArguments(hasArguments: Boolean) {
        if (hasArguments) {
            view?.checkPushToggle()
            mAlarmApplication.pushManager.togglePushNotifications(true, true, null, null)
            view?.clearArguments()
        }
    }

    /**
     * For example, requestCode 2 with resultCode 0 clears the touch flag and either animates or
     * unchecks the toggle. Any combination not matched below, including a declined pause dialog or
     * one with a null subscription, only tells the list adapter to redraw.
     */
    override fun onDialogFinished(
            requestCode: Int,
            resultCode: Int,
            subscription: NotificationSubscription?
    ) {
        // Request code 1: pause confirmation dialog, 2: system notifications disabled dialog.
        // Result code 1 means the positive action was chosen.
        if (requestCode == 1 && resultCode == 1 &&
                subscription != null
        ) {
            // The Int notification id is widened to Long for the request.
            sendPauseNotificationRequest(
                    subscription.notificationId.toLong(),
                    subscription.notificationType
            )
        } else if (requestCode == 2) {
            if (resultCode == 1) {
                launchedSystemNotificationSettings = true
                // The settings screen is launched through different view methods depending on the
                // Oreo version check.
                if (viewProperties?.isVersionAtLeastOreo == true) {
                    view?.launchSystemNotificationSettingsAtLeastOreo()
                } else {
                    view?.launchSystemNotificationSettingsPreOreo()
                }
            } else {
                toggleSwitchTouched = false
                // On decline, the toggle is kept checked with an animation only if the system and
                // the push manager both report push as enabled. Otherwise it is unchecked.
                if (viewProperties?.areSystemNotificationsEnabled() == true && isPushTurnedOn) {
                    performNotificationsAnimation(1.5f)
                } else {
                    view?.uncheckPushToggle()
                }
            }

            // Cleared for both results, so refreshPushView may uncheck the toggle again
            // afterwards.
            systemNotificationsDisabledDialogVisible = false
        } else {
            view?.notifyNotificationSubscriptionDataSetChanged()
        }
    }

    override fun onNotificationAnimationStart(aniDuration: Long) {
        // A zero-duration animation never sets the lock flag or disables the toggle.
        if (aniDuration > 0) {
            isExpandCollapseAnimating = true
            view?.enableDisablePushSettingsToggle(false)
        }
    }

    override fun onNotificationAnimationEnd(aniDuration: Long) {
        // Re-enables the controls that handleGetPushNotificationSettingsResponse left disabled
        // when it chose to animate.
        if (aniDuration > 0) {
            isExpandCollapseAnimating = false
            togglePushControls(true)
        }
    }

    override fun subscribeToNotification(
            subscribeTo: Boolean,
            notification: NotificationSubscription
    ): Boolean {
        // If the notification is already in the desired state, return without issuing a webservice
        // call.
        if (subscribeTo == notification.isSubscribed) {
            // The result is true on both paths, whether or not a request is sent.
            return true
        }

        sendSubscribeRequest(notification, subscribeTo)
        return true
    }

    override fun pushSettingsToggleTouched() {
        // Must be called before the checked change it causes, so that the change counts as
        // user-initiated.
        toggleSwitchTouched = true
    }

    override fun pushSettingsToggleCheckedChanged(toggleChecked: Boolean) {
        // The animation decision is made before didToggleNotificationsFail is reset, so a failure
        // suppresses it this one time.
        if (shouldShowNotificationsAnimation(toggleChecked)){
            performNotificationsAnimation(0f)
        }

        didToggleNotificationsFail = false


        if (toggleSwitchTouched) {
            // Turning push on while system notifications are off shows the dialog instead of
            // calling the push manager, and clears the touch flag so the dialog's outcome decides
            // what happens.
            if (toggleChecked && viewProperties?.areSystemNotificationsEnabled() == false) {
                systemNotificationsDisabledDialogVisible = true
                view?.showSystemNotificationsDisabledDialog()
                toggleSwitchTouched = false
            } else {
                // The controls stay disabled until the settings response arrives or the failure
                // callback runs.
                togglePushControls(false)

                mAlarmApplication.pushManager.togglePushNotifications(
                        toggleChecked,
                        true,
                        null,
                        {
                            // Failure callback: it resets the touch flag, marks the failure,
                            // re-enables the controls, reverts the toggle and shows an error
                            // toast.
                            toggleSwitchTouched = false
                            didToggleNotificationsFail = true
                            togglePushControls(true)
                            view?.uncheckPushToggle()

                            (view as? DeviceNotificationsFragment)?.showGenericUnexpectedErrorToast()
                        })
            }
        }
    }

    override fun pushSettingsToggleContainerClicked() {
        // The flag is set before flipping the toggle so the resulting checked change sends a
        // request.
        toggleSwitchTouched = true
        view?.togglePushSettingsToggle()
    }

    override fun soundSettingsClicked() {
        view?.launchSoundSettings()
    }

    override fun overrideDndSettingsClicked() {
        // The analytics event is logged before the DND settings screen opens.
        ADCAnalyticsUtilsActions.feature(
                "Override_DND",
                "Notification Settings", "Tap_Settings"
        )

        view?.launchOverrideDndSettings()
    }

    override fun refreshPage(isForceRefresh: Boolean) {
        /**
         * If the user is coming back to the page after visiting the system notification settings,
         * the page is not reloaded.
         */
        if (launchedSystemNotificationSettings) {
            // Return the page to the state the user expects, and do not refresh the page.
            if (viewProperties?.areSystemNotificationsEnabled() == true) {
                // Returning with system notifications now on turns push on and shows the list.
                mAlarmApplication.pushManager.togglePushNotifications(true, true, null, null)
                performNotificationsAnimation(0f)
            } else {
                view?.uncheckPushToggle()
            }

            launchedSystemNotificationSettings = false
        } else {
            // Controls stay disabled until onUpdate re-enables them. With a customer id of -1,
            // only an error is logged and no request is sent.
            togglePushControls(false)

            if (mAlarmApplication.selectedCustomerId != -1) {
                // The progress bar appears only on a non-forced load with an empty list while push
                // is on, for example on the first onStart.
                if (!isForceRefresh && viewProperties?.isNotificationSubscriptionAdapterEmpty == true
                        && isPushTurnedOn
                ) {
                    view?.showProgressBar(true)
                }
                sendGetPushNotificationsSettingsRequest(isForceRefresh)
            } else {
                BaseLogger.e("invalid customer id: (" + mAlarmApplication.selectedCustomerId + ")")
            }
        }
    }

    override fun manageAllNotificationsClicked() {
        ADCAnalyticsUtilsActions.feature(
                "Push Notifications", "Device_Notification_Settings",
                "Manage_All_Notifications_Clicked"
        )
        view?.launchManageNotificationsFragment()
    }

    override fun getViewProperties(): NotificationSettingsViewProperties? {
        // Every viewProperties read in this class goes through this narrowing cast.
        return super.getViewProperties() as NotificationSettingsViewProperties?
    }

    private val isPushTurnedOn: Boolean
        get() {
            // Worked example: when left is true, the toggle state decides. When left is false,
            // middle=true and right=false give true, while right=true gives false.
            val pushNotificationSettings = mAlarmApplication.pushManager.pushNotificationSettings
            val first: Boolean = pushNotificationSettings.left
            val second: Boolean = pushNotificationSettings.middle
            val third: Boolean = pushNotificationSettings.right

            // When the first flag is set, the app's toggle switch decides; otherwise push is on
            // when subscribed to push notifications that are not fully paused
            return if (first) {
                viewProperties?.isPushSettingsToggleChecked == true
            } else second && !third
        }

    private fun shouldAttemptToPauseNotification(
            updatedNotifications: List<NotificationSubscription>
    ): Boolean {
        // An empty list or a list with two or more items returns false.
        if (updatedNotifications.size != 1) {
            // We will only allow a single notification to be paused at a time, so we need a list of
            // exactly one notification type to do anything
            return false
        }
        // For example, one item with canBePaused true and numRecipients 2 returns false.
        return updatedNotifications[0].run {
            if (!canBePaused) {
                // Definitely not a notification we can pause, anyways
                false
            } else if (numRecipients != 1) {
                // It can be paused, but can only be paused if the user is the only recipient for
                // this event
                false
            } else
            // Everything checks out to allow this notification to be paused
                true
        }
    }

    private fun initPushSettingsUi() {
        // Viewing rights enable the sound, DND and toggle listeners, but the toggle gets listeners
        // only with change rights. Without viewing rights, the toggle and sound settings are
        // hidden.
        if (mAlarmApplication.pushManager.canViewDeviceNotificationSettings()) {
            view?.setSoundSettingsClickListener()
            view?.setOverrideDndClickListener()

            if (mAlarmApplication.pushManager.canChangeDeviceNotificationSettings()) {
                view?.setPushSettingsToggleListeners()
            } else {
                view?.enableDisablePushSettingsToggle(false)
            }
        } else {
            view?.setPushSettingsToggleVisibility(false)
            view?.setSoundSettingsVisibility(false)
        }
        // Runs whatever the permissions are, so the DND status and container visibility are always
        // set.
        refreshPushView()
    }

    @SuppressLint("NewApi")
    private fun refreshPushView() {
        val pushNotificationSettings = mAlarmApplication.pushManager.pushNotificationSettings
        val isEnabledAtSystemLevel: Boolean = pushNotificationSettings.left
        val subscribedToAnyNotifications: Boolean = pushNotificationSettings.middle
        val hasFullyPausedNotifications: Boolean = pushNotificationSettings.right

        // The branches are checked in order, so system-level disabling overrides both push manager
        // flags.
        if (viewProperties?.areSystemNotificationsEnabled() == false) {
            // Uncheck the toggle when system notifications are disabled
            if (viewProperties?.isPushSettingsToggleChecked == true && !systemNotificationsDisabledDialogVisible) {
                view?.uncheckPushToggle()
                performNotificationsAnimation(0f)
            }
        } else if (!isEnabledAtSystemLevel) {
            //Subscribed to notifications at the Duke level
            if (subscribedToAnyNotifications) {
                setupUiWhenSubscribedToNotifications(hasFullyPausedNotifications)
            } else {
                if (viewProperties?.isPushSettingsToggleChecked == true) {
                    view?.uncheckPushToggle()
                    performNotificationsAnimation(0f)
                }
            }
            view?.setPushSettingsContainerVisibility(true)
            view?.setPushSettingsErrorTextVisibility(false)
            view?.showProgressBar(false)
        } else {
            // Hide the push settings container
            view?.setPushSettingsContainerVisibility(false)
        }

        // Before Oreo there is no channel bypass state to show, so the status text is hidden.
        if (viewProperties?.isVersionAtLeastOreo == true) {
            if (viewProperties?.canAlarmChannelBypassDnd() == true) {
                view?.setOverrideDndStatusTextEnabled()
                view?.setOverrideDndHeaderVisibility(false)
            } else {
                view?.setOverrideDndStatusTextDisabled()
                view?.setOverrideDndHeaderVisibility(true)
            }
        } else {
            view?.hideOverrideDndStatusText()
        }
    }

    private fun refreshNotificationsList(
            notifications: List<NotificationSubscription>?,
            notificationsUpdated: Boolean
    ) {
        // A null or non-updated list keeps the current adapter contents. For example, three
        // notifications of which two are ACTIVE produce two items, each checked by its
        // isSubscribed value.
        if (notifications != null && notificationsUpdated) {
            val adapterItems: MutableList<NotificationSubscriptionAdapterItem> = ArrayList()

            for (notification in notifications) {
                if (notification.notificationState == NotificationStateEnum.ACTIVE) {
                    adapterItems.add(NotificationSubscriptionAdapterItem(notification).apply {
                        isChecked = notification.isSubscribed
                    })
                }
            }

            view?.setNotificationSubscriptionList(adapterItems)
        }
        (view as? DeviceNotificationsFragment)?.clearRefreshing()
    }

    override fun showPauseNotificationDialog(notification: NotificationSubscription) {
        view?.showPauseNotificationDialog(notification)
    }

    private fun handleGetPushNotificationSettingsResponse(
            pushNotificationSettingsResponse: GetPushNotificationSettingsResponse
    ) {
        // Does nothing when system notifications are off.
        if (viewProperties?.areSystemNotificationsEnabled() == true) {
            var performAnimation = false
            // Push counts as enabled only if subscribed and no paused bits are set. For example,
            // notificationsPausedBits of 2 unchecks the toggle.
            if (pushNotificationSettingsResponse.subscribedToPushNotifications
                    && pushNotificationSettingsResponse.notificationsPausedBits == 0
            ) {
                // An animation is needed only when the expanded state disagrees with the new
                // toggle state.
                if (viewProperties?.areNotificationsExpanded() == false) {
                    performAnimation = true
                }

                view?.checkPushToggle()
                view?.showPushEnabledToast()
            } else {
                if (viewProperties?.areNotificationsExpanded() == true) {
                    performAnimation = true
                }
                view?.uncheckPushToggle()
                view?.showPushDisabledToast()
            }

            // When animating, the toggle is re-enabled by onNotificationAnimationEnd, but only if
            // the animation duration is positive.
            if (performAnimation) {
                performNotificationsAnimation(1.5f)
            } else {
                view?.enableDisablePushSettingsToggle(true)
            }
        }
    }

    private fun togglePushControls(toggle: Boolean) {
        // A running animation or missing viewing rights leaves the controls untouched.
        if (!mAlarmApplication.pushManager.canViewDeviceNotificationSettings() ||
                isExpandCollapseAnimating) {
            return
        }

        // Both controls are enabled only with change rights and toggle true, so calling this with
        // false always disables them.
        val enableDisablePushSettingsToggle = (mAlarmApplication.pushManager
                .canChangeDeviceNotificationSettings()
                && toggle)
        view?.enableDisableSoundSettings(enableDisablePushSettingsToggle)
        view?.enableDisablePushSettingsToggle(enableDisablePushSettingsToggle)
    }

    /**
     * The subscription goes in the first list when subscribing and in the second when
     * unsubscribing, and the other list is empty.
     */
    private fun sendSubscribeRequest(subscription: NotificationSubscription, isSubscribing: Boolean) {
        view?.enableDisablePullToRefresh(false)

        if (isSubscribing) {
            client?.sendSubscribeRequest(
                    mAlarmApplication.selectedCustomerId,
                    listOf(subscription), emptyList()
            )
        } else {
            client?.sendSubscribeRequest(
                    mAlarmApplication.selectedCustomerId,
                    emptyList(),
                    listOf(subscription)
            )
        }
    }

    private fun updateNotificationsList(
            updatedNotifications: List<NotificationSubscription>,
            notificationsUpdated: Boolean
    ) {
        if (notificationsUpdated) {
            for (notification in updatedNotifications) {
                view?.updateNotificationInAdapter(notification) ?: continue
            }
        }
    }

    private fun performNotificationsAnimation(performFullAnimation: Float) {
        // Calls made while an animation runs are dropped, not queued.
        if (!isExpandCollapseAnimating) {
            view?.performEnabledNotificationsAnimations(performFullAnimation)
        }
    }

    private fun sendGetPushNotificationsSettingsRequest(isPullToRefresh: Boolean) {
        // A pull-to-refresh leaves the pull control enabled, while other loads disable it until
        // onUpdate.
        if (!isPullToRefresh) {
            view?.enableDisablePullToRefresh(false)
        }

        (client as DeviceNotificationSettingsClient?)?.sendGetPushNotificationsSettingsRequest(true)
    }

    private fun sendPauseNotificationRequest(
            pausedNotificationId: Long,
            notificationType: Int
    ) {
        // Pull-to-refresh stays disabled until the PauseNotificationResponse reaches onUpdate.
        view?.enableDisablePullToRefresh(false)

        client?.sendPauseNotificationRequest(pausedNotificationId, notificationType)
    }

    /**
     * Determines whether the notification toggle switch should animate: only when no system
     * notification dialog or settings screen is involved, the expanded state matches the checked
     * value and the last toggle did not fail.
     */
    private fun shouldShowNotificationsAnimation(pushSwitchChecked: Boolean): Boolean {
        // Null viewProperties makes the expanded comparison false. For example, expanded=true,
        // checked=true and no dialog, settings launch or failure returns true.
        return if (!systemNotificationsDisabledDialogVisible &&
                !launchedSystemNotificationSettings &&
                viewProperties?.areNotificationsExpanded() == pushSwitchChecked &&
                !didToggleNotificationsFail
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Sets up the UI when the user is subscribed to notifications at the Duke level.
     *
     * @param hasFullyPausedNotifications True if notifications are fully paused, false otherwise.
     */
    private fun setupUiWhenSubscribedToNotifications(hasFullyPausedNotifications: Boolean) {
        // For example, when paused with the toggle checked and no dialog showing, the toggle is
        // unchecked and animated. When not paused with the toggle unchecked, it is checked and
        // animated.
        if (hasFullyPausedNotifications) {
            if (viewProperties?.isPushSettingsToggleChecked == true &&
                    !systemNotificationsDisabledDialogVisible
            ) {
                view?.uncheckPushToggle()
                performNotificationsAnimation(0f)
            }
        } else {
            if (viewProperties?.isPushSettingsToggleChecked == false) {
                view?.checkPushToggle()
                performNotificationsAnimation(0f)
            }
        }
    }
}
