/*
 * Display actions for the location-request flow: showing each geo-services or permission dialog,
 * and opening the app or location-permission settings screens.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature

interface LocationRequestView {
    fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>)
    fun showWrongPermissionsDialog()
    fun showWrongPermissionsOpenSettingsDialog()
    fun showLocationPermissionRequestDialog()
    fun goToAndroidSettings()
    fun goToLocationPermissionSettings()
    fun showPreciseLocationRationaleDialog()
}
