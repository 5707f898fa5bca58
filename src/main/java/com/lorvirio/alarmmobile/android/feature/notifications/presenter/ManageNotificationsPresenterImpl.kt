/*
 * Drives the notification management list. When the view is created and on each start, provided
 * Play Services are current, it requests push notification settings through the base client. The
 * settings response goes first to the application's push manager and is then sorted by state into
 * section lists that the view shows. The progress spinner appears only for a load into an empty
 * list, and it is cleared through the fragment once the response is processed.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class ManageNotificationsPresenterImpl(alarmApplication: AlarmApplication) : AlarmPresenterImpl<ManageNotificationsView, NotificationSettingsClient>(alarmApplication), ManageNotificationsPresenter {

    override fun createClient(): NotificationSettingsClient {
        return NotificationSettingsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        val viewProperties = viewProperties
        // Null view properties are treated like outdated Play Services: the error is shown, and
        // neither the refresh nor the add button happens.
        if (viewProperties == null || !viewProperties.isPlayServicesUpToDate) {
            view?.showPlayServicesOutdatedError()
        } else {
            refreshPage(false)

            // Only show the "add notification" fab if the user has sufficient element permissions for this subscription.
            val permissionsChecker = AddNotificationPermissionsChecker()
            val multiSystemAccessManager = MultiSystemAccessManager()
            // The fab stays hidden unless the permission checker passes; no branch here hides it
            // again.
            if (multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)) {
                view?.showAddNotificationFab()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val viewProperties = viewProperties
        // This is the same Play Services guard as in onViewCreated, but a failed check here shows
        // no error.
        if (viewProperties != null && viewProperties.isPlayServicesUpToDate) {
            refreshPage(false)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is GetPushNotificationSettingsResponse) {
            // The push manager gets the response before the list is rebuilt, so its state is
            // updated whether or not the list changes.
            mAlarmApplication.pushManager.handleGetPushSettingsResponse(response)
            refreshNotificationsList(response.updatedNotifications, response.isNotificationsUpdated)
        }
    }

    override fun <T : BaseTokenRequest<*>> onNoConnection(request: T) {
        super.onNoConnection(request)
        // The error is shown after the base handling, for any request that found no connection.
        view?.showNoConnectionError()
    }

    /**
     * The cast accepts null, but properties of any other type would throw ClassCastException.
     */
    override fun getViewProperties() = super.getViewProperties() as NotificationSettingsViewProperties?

    override fun showPauseNotificationDialog(subscription: NotificationSubscription?) {}

    override fun subscribeToNotification(isSubscribed: Boolean, notification: NotificationSubscription): Boolean {
        return false
    }

    override fun refreshPage(forceRefresh: Boolean) {
        // -1 means no customer is selected, so no request is sent and the spinner is not shown.
        if (mAlarmApplication.selectedCustomerId == -1) {
            BaseLogger.e("invalid customer id: (-1)")
            return
        }

        // Only show the loading spinner if the page is being loaded from the beginning and the adapter is empty.
        if (!forceRefresh && (viewProperties?.isNotificationSubscriptionAdapterEmpty == true)) {
            view?.showProgressBar(true)
        }
        client?.sendGetPushNotificationsSettingsRequest(true)
    }

    override fun onClearRefreshing() {
        view?.showProgressBar(false)
    }

    override fun showEditNotificationsPage(url: String?) {
        // The analytics event is logged before the URL check, so even an invalid URL is counted.
        ADCAnalyticsUtilsActions.feature("Push Notifications", "Notification Settings", "Edit Notification")

        // verify url is valid before launching activity
        if (!url.isNullOrEmpty()) {
            view?.startWebViewEditNotificationFragment(url)
        } else {
            BaseLogger.e("EditUrl received is invalid.")
        }
    }

    private fun refreshNotificationsList(notificationsList: List<NotificationSubscription>?, isUpdated: Boolean) {
        // Nothing is rebuilt when the list is null or the response reports no update, but the
        // refresh indicator is still cleared below.
        if (notificationsList != null && isUpdated) {
            val activeNotificationsList = ArrayList<NotificationSubscriptionAdapterItem>()
            val suggestedNotificationsList = ArrayList<NotificationSubscriptionAdapterItem>()
            val incompleteNotificationsList = ArrayList<NotificationSubscriptionAdapterItem>()
            val inactiveNotificationsList = ArrayList<NotificationSubscriptionAdapterItem>()

            // classify each notification into the corresponding list based on its NotificationStateEnum value.
            notificationsList.forEach { notificationSubscription ->
                val item = NotificationSubscriptionAdapterItem(notificationSubscription).apply {
                    // Each item starts checked according to its subscription flag.
                    isChecked = notificationSubscription.isSubscribed
                }
                when (notificationSubscription.notificationState) {
                // Active List
                    NotificationStateEnum.ACTIVE -> activeNotificationsList.add(item)
                // Suggested List
                    NotificationStateEnum.SUGGESTED -> suggestedNotificationsList.add(item)
                // Incomplete List
                    NotificationStateEnum.INCOMPLETE -> incompleteNotificationsList.add(item)
                // Inactive List
                    NotificationStateEnum.INACTIVE -> inactiveNotificationsList.add(item)
                // Unknown NotificationState - show nothing
                    else -> {
                        // Locale.US keeps the number formatting in the log fixed regardless of
                        // device locale, and such items are left out of every section.
                        val message = String.format(Locale.US,
                                "Notification: %d, %s, has unknown state, not showing.",
                                notificationSubscription.notificationId, notificationSubscription.name)
                        BaseLogger.e(message)
                    }
                }
            }

            // LinkedHashMap keeps insertion order, so sections appear as active, inactive, then
            // the merged incomplete section, and empty groups get no header. For example, 2
            // ACTIVE, 1 SUGGESTED and 1 INCOMPLETE give two entries: active with 2 items, and the
            // incomplete header with the suggested item followed by the incomplete one.
            val sectionHeaders = LinkedHashMap<Int, List<NotificationSubscriptionAdapterItem>>().apply {
                if (!activeNotificationsList.isEmpty()) {
                    put(R.string.active_notifications_section_header, activeNotificationsList)
                }
                if (!inactiveNotificationsList.isEmpty()) {
                    put(R.string.inactive_notifications_section_header, inactiveNotificationsList)
                }
                if (!suggestedNotificationsList.isEmpty() || !incompleteNotificationsList.isEmpty()) {
                    // Suggested items are placed before incomplete ones, and both appear under the
                    // incomplete header.
                    suggestedNotificationsList.addAll(incompleteNotificationsList)
                    put(R.string.incomplete_notifications_section_header, suggestedNotificationsList)
                }
            }

            // The view receives only non-empty sections, keyed by header string resource.
            view?.addNotificationsToAdapter(sectionHeaders)
        }
        (view as? ManageNotificationsFragment)?.clearRefreshing()
    }
}
