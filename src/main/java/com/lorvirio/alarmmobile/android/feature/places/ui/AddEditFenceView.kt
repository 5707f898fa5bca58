/*
 * Contract that the add/edit fence screen offers its presenter. The presenter fills the form for a
 * new fence from a coordinate and address, or for an existing one from its name, center, radius
 * and flags. It also pushes validation errors, radius and fence-size changes, camera moves,
 * permission prompts and navigation. The view exposes isMetric for the presenter to read.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.google.android.gms.maps.model.LatLng

interface AddEditFenceView : AlarmView<AddEditFencePresenter> {
    fun updateUiForAdd(latitude: Double, longitude: Double, addressName: String)
    fun updateUiForEdit(name: String, center: LatLng, radius: Double, isEnable: Boolean, isDeletable: Boolean)
    fun enableRadiusButton(show: Boolean, showCancelButton: Boolean)
    /**
     * Overload that flags which of the name and radius fields failed validation, as distinct from
     * the free-text variant below that takes a nullable message.
     */
    fun showErrorMessage(nameChecked: Boolean, radiusChecked: Boolean)
    fun hideProgress()
    fun showErrorMessage(message: String?)
    fun updateRadiusTextAndFenceSize(radius: Double, newSize: Double)
    fun locationPermissionGranted()
    fun requestLocationPermission()
    fun goBackToPlaces()
    fun showGoToSettingsDialog()
    fun goToSettingsClicked()
    fun showToolBarCancelButtonWithTitle()
    fun showGeoCodeOnMap(savedLatitude: Double, savedLongitude: Double, savedRadius: Double)
    fun showGeoCodeError()
    fun showRadiusError(minRadius: Double, maxRadius: Double)
    fun showCurrentLocation()
    fun showDeleteConfirmationDialog()
    fun radiusManuallyUpdated(centerLatitude: Double, centerLongitude: Double, radius: Double)
    /**
     * Latitude and longitude are nullable, unlike the other coordinate parameters in this
     * contract.
     */
    fun moveCameraUpdateFence(updateLatitude: Double?, updateLongitude: Double?, zoom: Float, markerSize: Double)
    val isMetric: Boolean
    fun clearRadiusText()
}
