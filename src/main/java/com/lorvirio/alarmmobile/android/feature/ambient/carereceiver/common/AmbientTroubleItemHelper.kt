/*
 * Builds the list of actionable trouble items for the ambient care receiver from cached web
 * responses and from permission checks. getAmbientTroubleItems reads the first care receiver in
 * the cached list response. Only when ambientManager reports that device active does it run four
 * checks in a fixed order, each adding zero or more items to one shared list, so the list keeps
 * that order. Every item comes from buildAmbientTroubleItem and carries either a settings Intent
 * or a lambda that builds the fragment to open.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

import android.content.Intent
import android.provider.Settings

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientEnableLocationFragment
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItem
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager

/**
 * Every collaborator defaults to an instance built from the application's context, and passing one
 * in replaces that default.
 */
class AmbientTroubleItemHelper (private val alarmApplication: AlarmApplication,
                                private val ambientManager: AmbientManager =
                                        AmbientManager.getInstance(alarmApplication.context),
                                private val utils: AmbientCareReceiverUtils
                                        = AmbientCareReceiverUtils(),
                                private val androidServiceManager: AndroidServiceManager =
                                        AndroidServiceManager(alarmApplication.context)) {

    fun getAmbientTroubleItems(): List<LocalTroubleItem> {
        val troubleItems = ArrayList<LocalTroubleItem>()
        val careReceiverListResponse: GetCareReceiversListResponse? = alarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)
        // Only the first care receiver is checked. A missing response or an empty list gives null,
        // which reaches isCurrentDeviceActive as null permissions.
        val someDevice: AmbientCareReceiverItem? = careReceiverListResponse?.ambientCareReceiverItems?.firstOrNull()
        if (ambientManager.isCurrentDeviceActive(someDevice?.ambientCareReceiverPermissions)) {
            addLocationSharingTroubleItemIfNeeded(troubleItems)
            addLocationServicesTroubleItemIfNeeded(troubleItems)
            addNotificationTroubleItemIfNeeded(troubleItems)
            addBatteryOptimizationTroubleItems(troubleItems)
        }
        return troubleItems
    }

    /**
     * The two battery checks are independent, so none, one or both items can be added. Each opens
     * a system settings screen through its Intent rather than a fragment, and each uses its
     * description string as its content description too.
     */
    private fun addBatteryOptimizationTroubleItems(troubleItems: MutableList<LocalTroubleItem>) {
        if (androidServiceManager.isBatteryOptimizationOnForApp())
            troubleItems.add(buildAmbientTroubleItem(R.string.location_issue_battery_app_specific,
                    R.string.location_issue_battery_app_specific, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)))
        if (androidServiceManager.isBatteryOptimizationOnForDevice())
            troubleItems.add(buildAmbientTroubleItem(R.string.location_issue_battery,
                    R.string.location_issue_battery, Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)))
    }

    private fun addNotificationTroubleItemIfNeeded(troubleItems: MutableList<LocalTroubleItem>) {
        // If the user can't push, then they shouldn't see this trouble.
        val hasPushPermission = utils.hasFCMPermission()
        if (!hasPushPermission) {
            return
        }

        val pushSettingsResponse = alarmApplication.getCachedResponse(GetPushNotificationSettingsResponse::class.java)

        // An item is added when the cached response is missing, when there is no subscription, or
        // when any paused bit is set. For example, a subscription with notificationsPausedBits = 4
        // still adds the item, while 0 returns early.
        if (pushSettingsResponse != null
                && pushSettingsResponse.subscribedToPushNotifications
                && pushSettingsResponse.notificationsPausedBits == 0) {
            return
        }

        // No active, unpaused push subscription: direct the user to the notification settings.
        troubleItems.add(buildAmbientTroubleItem(
                R.string.ambient_push_notification_issue,
                R.string.ambient_push_notification_content_description,
                fragmentProvider = { DeviceNotificationsFragment.newInstance(false, true) }))
    }

    /**
     * Resource ids are turned into text at once through the application context.
     * contentDescription is assigned only when an id is given, so items built without one keep
     * what LocalTroubleItem holds. Every item is marked actionable with condition type -2, and
     * intent stays null unless it is passed.
     */
    private fun buildAmbientTroubleItem(troubleDescription: Int, contentDescription: Int? = null,
                                        intent: Intent? = null,
                                        fragmentProvider: ( () -> AlarmFragment)? = null): AmbientTroubleItem {
        val item = AmbientTroubleItem(fragmentProvider)
        item.setTroubleDescription(alarmApplication.context.getString(troubleDescription))
        contentDescription?.let {
            item.contentDescription = alarmApplication.context.getString(it)
        }
        item.setIsActionable(true)
        item.setTroubleConditionType(-2)
        item.intent = intent
        return item
    }

    private fun addLocationSharingTroubleItemIfNeeded(troubleItems: MutableList<LocalTroubleItem>) {
        // Reads the cached list again instead of reusing the lookup in getAmbientTroubleItems,
        // with the same first-item rule.
        val careReceiverListResponse: GetCareReceiversListResponse? = alarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)
        val careReceiverItem: AmbientCareReceiverItem? = careReceiverListResponse?.ambientCareReceiverItems?.firstOrNull()
        // A missing response, item or permissions object makes both flags false, so absent data
        // adds the sharing item.
        val dataShareActive = careReceiverItem?.ambientCareReceiverPermissions?.dataShareAccept ?: false
        val gpsAccept = careReceiverItem?.ambientCareReceiverPermissions?.gpsAccept ?: false

        val context = alarmApplication.context
        // Any one of the three failing adds the item. Only a granted location permission with both
        // flags true skips it.
        if (!utils.hasLocationPermission(context)
                || !gpsAccept
                || !dataShareActive) {
            troubleItems.add(buildAmbientTroubleItem(R.string.ambient_location_sharing_issue, fragmentProvider = { AmbientEnableLocationFragment.newInstance(1) }))
        }
    }

    private fun addLocationServicesTroubleItemIfNeeded(troubleItems: MutableList<LocalTroubleItem>) {
        // check the app's location permission first
        val hasAppPermission = utils.hasLocationPermission(alarmApplication.context)

        // now check for geofencing active
        val geoLocationResponse = alarmApplication.getCachedResponse(GetGeoLocationSettingsResponse::class.java)

        val hasActivityRecognitionPermission = utils.hasActivityRecognitionPermission(alarmApplication.context)

        // these checks below are OK to ignore the nullcheck for regeo because of the && condition
        val regeoCurrentlyActive = (geoLocationResponse != null
                && geoLocationResponse.selfSubscribedToGeoLocation
                && !geoLocationResponse.selfPausedGeoLocation)

        // only show trouble item for location services if we need it. We only need it if the user
        // has not granted location or activity recognition permission, or regeo is not subscribed
        // or is paused.
        if (hasAppPermission && regeoCurrentlyActive && hasActivityRecognitionPermission) {
            return
        }

        // A null geo response makes regeoCurrentlyActive false, so that case also lands here. For
        // example, permissions granted and subscribed but with selfPausedGeoLocation true still
        // adds the item.
        troubleItems.add(buildAmbientTroubleItem(R.string.ambient_location_services_issue, fragmentProvider = { AmbientEnableLocationFragment.newInstance(2) }))
    }

    /**
     * The fragment is built again on each getFragmentToLaunch call instead of being stored. With
     * no provider, as for the battery items, the call returns null.
     */
    class AmbientTroubleItem(private val fragmentProvider: ( () -> AlarmFragment)?) : LocalTroubleItem() {

        override fun getFragmentToLaunch(): AlarmFragment? {
            return fragmentProvider?.invoke()
        }
    }
}
