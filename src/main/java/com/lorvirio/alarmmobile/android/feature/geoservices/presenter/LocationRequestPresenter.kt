/*
 * Lists the user actions and resume event a location-permission flow handles. onResumeCalled has
 * an empty default body, so implementers override it only when needed.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

interface LocationRequestPresenter {
    fun locationPermissionDialogAllowClicked()
    fun locationPermissionDialogDenyClicked()
    fun wrongPermissionsDialogCancelClicked()
    fun wrongPermissionsDialogConfirmClicked()
    fun wrongPermissionsDialogGoToSettingsClicked()
    fun wrongPermissionsDialogGoToLocationSettingsClicked()
    fun backgroundLocationPermissionMissing()
    fun preciseLocationPermissionDialogUnderstood()
    fun enableGeoServicesDialogConfirmClicked(locationPermissionCheckboxChecked: Boolean)
    fun enableGeoServicesDialogCancelClicked()
    fun locationPermissionGranted()
    fun onResumeCalled(hasLocationPermission: Boolean, hasActivityPermission: Boolean, locationServicesEnabled: Boolean) {}
}
