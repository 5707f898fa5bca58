/*
 * Tracks where the location-permission flow left off so that decisions are made when the screen
 * resumes. Dialog clicks set one-shot flags. onResumeCalled caches the latest permission state,
 * consumes and clears each flag, and calls back into the owning presenter or the view.
 * enableGeoServicesDialogConfirmClicked relies on the cached permissions, so its result reflects
 * the last resume.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class LocationRequestPresenterHelper(private val locationRequestPresenter: LocationRequestPresenter) {
    /**
     * All flags start false, and the cached permissions read as missing until the first
     * onResumeCalled.
     */
    private var launchedAndroidSettings = false
    private var userAllowedPermission = false
    private var userDeniedPermission = false
    private var hasLocationPermission = false
    private var hasActivityPermission = false

    fun getHasLocationPermission(): Boolean {
        return hasLocationPermission
    }

    fun getHasActivityPermission(): Boolean {
        return hasActivityPermission
    }

    fun onResumeCalled(locationRequestView: LocationRequestView, hasLocationPermission: Boolean, hasActivityPermission: Boolean, locationServicesEnabled: Boolean) {
        this.hasLocationPermission = hasLocationPermission
        this.hasActivityPermission = hasActivityPermission

        // If the user just came back from the Android settings page
        if (launchedAndroidSettings) {
            launchedAndroidSettings = false
            // If they turned on location services:
            if (locationServicesEnabled) {
                locationRequestPresenter.enableGeoServicesDialogConfirmClicked(false)
            } else {
                locationRequestPresenter.wrongPermissionsDialogCancelClicked()
            }
        }

        // Allow is checked before deny. Each flag is cleared as it is consumed, so a later resume
        // does not repeat the action.
        if (userAllowedPermission) {
            userAllowedPermission = false
            if (this.hasLocationPermission) {
                locationRequestPresenter.locationPermissionGranted()
            } else {
                locationRequestPresenter.wrongPermissionsDialogCancelClicked()
            }
        } else if (userDeniedPermission) {
            userDeniedPermission = false
            // If they turned on location services
            if (locationServicesEnabled) {
                locationRequestView.showWrongPermissionsDialog()
            } else {
                locationRequestPresenter.wrongPermissionsDialogCancelClicked()
            }
        }
    }

    fun locationPermissionDialogAllowClicked() {
        userAllowedPermission = true
    }

    fun locationPermissionDialogDenyClicked() {
        userDeniedPermission = true
    }

    fun wrongPermissionsDialogConfirmClicked() {
        locationRequestPresenter.enableGeoServicesDialogConfirmClicked(false)
    }

    fun wrongPermissionsDialogGoToSettingsClicked(locationRequestView: LocationRequestView) {
        launchedAndroidSettings = true
        locationRequestView.goToAndroidSettings()
    }

    fun wrongPermissionsDialogGoToLocationSettingsClicked(locationRequestView: LocationRequestView) {
        // Unlike the settings button, this does not set launchedAndroidSettings, so returning from
        // location settings takes no settings-specific action on resume.
        locationRequestView.goToLocationPermissionSettings()
    }

    fun showBackgroundLocationPermissionDialog(locationRequestView: LocationRequestView) {
        // Shows the same wrong-permissions dialog as the deny path.
        locationRequestView.showWrongPermissionsDialog()
    }

    fun showLocationPermissionRequestDialog(locationRequestView: LocationRequestView) {
        locationRequestView.showLocationPermissionRequestDialog()
    }

    fun enableGeoServicesDialogConfirmClicked(locationRequestView: LocationRequestView, openSettings: Boolean) {
        if (openSettings) {
            locationRequestView.showWrongPermissionsOpenSettingsDialog()
        } else {
            // Activity permission is required only from Android 10. Example: on 9 with location
            // granted, the flow reports granted. On 10 or 11 without activity permission, it shows
            // the request dialog; on 12 or later it shows the precise-location rationale instead.
            if (hasLocationPermission && (!BaseVersionUtils.isVersionAtLeast10() || hasActivityPermission)) {
                // If the user already has the necessary permissions granted:
                locationRequestPresenter.locationPermissionGranted()
            } else {
                // They need to be granted them:
                if (BaseVersionUtils.isVersionAtLeast12()) {
                    locationRequestView.showPreciseLocationRationaleDialog()
                } else {
                    locationRequestView.showLocationPermissionRequestDialog()
                }
            }
        }
    }


}
