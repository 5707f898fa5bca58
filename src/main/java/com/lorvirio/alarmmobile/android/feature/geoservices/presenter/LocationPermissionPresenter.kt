/*
 * Checks whether geo services still hold the location and activity permissions they need, then
 * either starts location tracking or pauses it on the server. checkForMissingLocationPermissions
 * registers with the client and fetches the geo-location settings. onUpdate then has the activity
 * ask for whatever is missing. Permission results come back through onRequestPermissionsResult or
 * onRequestBackgroundAndPreciseLocationPermissionResult, and both end in
 * startPauseLocationServices. Every pause outcome shows a snackbar and unregisters the client,
 * undoing the registration made by the check.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.database.BatteryPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter

class LocationPermissionPresenter(private val alarmApplication: AlarmApplication,
                                  private val mainActivity: MainActivity) : BaseLocationPresenter, AlarmClient.AlarmClientListener {

    private val client = LocationClientImpl(alarmApplication, alarmApplication.requestProcessor, this)

    companion object {
        // Request code handed to requestAndroidPermissions on versions before 12.
        private const val PERMISSION_REQUEST_CODE = 2010
    }

    override fun <T : BaseResponse> onUpdate(response: T?, notificationAction: Bundle?) {
        when (response) {
            is GetGeoLocationSettingsResponse -> {
                // Only users subscribed to geo-location who have not paused it are prompted. Other
                // settings values, and any other response type, do nothing.
                if (response.selfSubscribedToGeoLocation && !response.selfPausedGeoLocation) {
                    // On 12 and later, the rationale is shown only if at least one of the three
                    // permissions is missing, with all three flags passed along. Earlier versions
                    // request the full required set without checking first.
                    if (BaseVersionUtils.isVersionAtLeast12()) {
                        val hasBackgroundPermission = LocationRequestFragmentHelper.userHasGrantedBackgroundLocationPermission(mainActivity)
                        val hasFineLocationPermission = LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(mainActivity)
                        val hasActivityPermission = LocationRequestFragmentHelper.userHasGrantedActivityPermission(mainActivity)
                        if (!hasBackgroundPermission || !hasFineLocationPermission || !hasActivityPermission) {
                            mainActivity.showRationaleForPreciseLocation(hasBackgroundPermission, hasFineLocationPermission, hasActivityPermission)
                        }
                    } else {
                        mainActivity.requestAndroidPermissions(PERMISSION_REQUEST_CODE, LocationRequestFragmentHelper.getRequiredPermissions())
                    }
                }
            }
        }
    }

    /**
     * Success and both kinds of failure of the pause request end the same way, whatever the paused
     * flag: the stopped snackbar is shown and the client is unregistered.
     */
    override fun onPauseUnpauseRequestSuccess(paused: Boolean) {
        showGeoServicesStoppedSnackbar()
    }

    override fun onPauseUnpauseRequestAuthenticationFailure(paused: Boolean) {
        showGeoServicesStoppedSnackbar()
    }

    override fun onPauseUnpauseRequestHttpFailure(paused: Boolean) {
        showGeoServicesStoppedSnackbar()
    }

    override fun onRequestFinished(notificationAction: Bundle?) {
        // Not used in this Presenter
    }

    override fun onRetryDialogConfirmed(tag: String?) {
        // Not used in this Presenter
    }

    override fun onRetryDialogCanceled(tag: String?) {
        // Not used in this Presenter
    }

    override fun onPollingStarted(notificationAction: Bundle?) {
        // Not used in this Presenter
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, notificationAction: Bundle?) {
        // Not used in this Presenter
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T?, notificationAction: Bundle?) {
        // Not used in this Presenter
    }

    override fun <T : BaseTokenRequest<*>> onNoConnection(request: T?) {
        // Not used in this Presenter
    }

    /* ---------------------------------------------------- Helper methods ---------------------------------------------------- */

    private fun showGeoServicesStoppedSnackbar() {
        mainActivity.showGeoServicesStoppedSnackbar()
        // Releases the registration made in checkForMissingLocationPermissions once the pause
        // request has an outcome.
        unregisterFromDelegates()
    }

    fun checkForMissingLocationPermissions(geoServicesAdapter: GeoServicesAdapter) {
        // If geo services are on, and the user has a password saved in case they pause geo-location
        if (geoServicesAdapter.getGeoFenceIsEnabled() && !geoServicesAdapter.getGeoFencePassword().isNullOrEmpty() && !mainActivity.areLocationPermissionsGranted()) {
            client.registerAsDelegate()
            client.doGetGeoLocationSettingsRequest(alarmApplication.selectedCustomerId)
        }
    }

    fun logBatteryOptimizationFlurry(geoServicesAdapter: GeoServicesAdapter) {
        // If geo services are on, and the user has a password saved in case they pause geo-location
        if (geoServicesAdapter.getGeoFenceIsEnabled() && !geoServicesAdapter.getGeoFencePassword().isNullOrEmpty()) {
            // The stored preference is read before the new value is written, so both checks
            // compare against the previously stored state. For example, stored off and now on logs
            // On; stored on and still on logs nothing unless the preference did not exist yet.
            val context = alarmApplication.context
            val adapter = BatteryPreferenceAdapter(context)
            val wasAppPrefNewlyCreated = !adapter.isBatteryOptimizationPrefCreated()
            val batteryOptimizationOnForAlarmApp = AndroidServiceManager(alarmApplication.context).isBatteryOptimizationOnForApp
            val didBatteryOptimizationSettingChange =
                    batteryOptimizationOnForAlarmApp != adapter.getBatteryOptimization()
            adapter.setBatteryOptimization(batteryOptimizationOnForAlarmApp)

            if (wasAppPrefNewlyCreated || didBatteryOptimizationSettingChange) {
                ADCAnalyticsUtilsActions.feature("Battery_Optimization", "Dashboard", if (batteryOptimizationOnForAlarmApp) "On" else "Off")
            }
        }

    }

    /**
     * Helper to start GeoService if all Location Permissions have been Granted by the User
     */
    fun onRequestPermissionsResult(applicationInstance: AlarmMobile, permissions: Array<out String>, grantResults: IntArray) {

        // zip pairs each permission with its result by position. A permission absent from the
        // arrays has no entry, so it reads as not granted below.
        val results = permissions.zip(grantResults.toTypedArray()).toMap()

        // "User canceled" will have the permission as denied.
        // So we need to get the value and see if the result was granted or force deny obviously counts
        val hasFineLocationPermission = results[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED

        // Background location is read from the current system state rather than from this result.
        val hasBackgroundLocationPermission = LocationRequestFragmentHelper.userHasGrantedBackgroundLocationPermission(alarmApplication.context)

        // Activity recognition is checked only from Android 10 on; below that it counts as
        // granted.
        val hasActivityPermission = if (BaseVersionUtils.isVersionAtLeast10()) {
            results[Manifest.permission.ACTIVITY_RECOGNITION] == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        val hasLocationPermission = hasFineLocationPermission && hasBackgroundLocationPermission

        // Example on 11 or later: fine granted, background missing and activity granted leads to
        // the background request. The same case with activity denied pauses tracking, as does any
        // missing location below 11.
        if (BaseVersionUtils.isVersionAtLeast11() && !hasLocationPermission && hasActivityPermission) {
            mainActivity.requestBackgroundLocationPermission(hasBackgroundLocationPermission, hasFineLocationPermission, hasActivityPermission)
        } else {
            startPauseLocationServices(applicationInstance, hasLocationPermission && hasActivityPermission)
        }
    }

    /**
     * Start GeoService if all Location Permissions have been Granted by the User
     */
    fun onRequestBackgroundAndPreciseLocationPermissionResult(applicationInstance: AlarmMobile) {

        // Reads the current grant state from the activity instead of a request result.
        val hasRequiredLocationPermissions = mainActivity.areLocationPermissionsGranted()
        startPauseLocationServices(applicationInstance, hasRequiredLocationPermissions)
    }

    private fun startPauseLocationServices(applicationInstance: AlarmMobile, hasLocationPermission: Boolean) {
        // With permission, the location service starts locally. Without it, a pause request goes
        // to the server with the device id, the stored geofence password and true as the paused
        // flag.
        if (hasLocationPermission) {
            // If they have the correct location permissions, start the GeoService
            alarmApplication.startLocationService()
        } else {
            // If they don't have them all, pause geo tracking
            client.doPauseUnpauseTrackingRequest(VersionUtils.getDeviceUid(alarmApplication), VersionUtils.getHaiku(), applicationInstance.geoServicesAdapter.getGeoFencePassword(), alarmApplication.selectedCustomerId, true)
        }
    }

    fun unregisterFromDelegates() {
        client.unregisterFromDelegates()
    }
}
