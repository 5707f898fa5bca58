/*
 * Declares the add/edit place screen's presenter, which the view drives with permission results,
 * map and address events, radius edits, and save, delete and cancel clicks. getRadius reports the
 * radius in km or miles, while getRadiusMeters gives the same value in meters.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * The presenter for the Add/Edit Place screen
 */
interface AddEditFencePresenter : AlarmPresenter<AddEditFenceView, AddEditFenceClient> {
    fun locationPermissionDenied()
    fun locationPermissionGranted()
    /**
     * hasPermission is the current location permission state; the implementation acts on it only
     * after the user was sent to system settings from the permission dialog.
     */
    fun onResume(hasPermission: Boolean)
    fun currentLocationClicked(hasPermission: Boolean)
    val isForEdit: Boolean
    fun onAddressQuerySubmit(addressSearched: String)
    fun onMapReady()
    fun decreaseRadiusButtonClicked()
    fun increaseRadiusButtonClicked()
    fun onFenceRadiusTextTouch()
    fun radiusEntered(radiusText: String)
    fun onSaveClick()
    fun onDeleteClick()
    fun deletePlaceConfirmed()
    fun getRadius(): Double
    fun getRadiusMeters(): Double
    fun setCoordinates(centerLatitude: Double, centerLongitude: Double)
    fun onNewLocation()
    fun placeNameChanged(newPlaceName: String)
    fun onCancelClick()
    fun wrongPermissionsDialogGoToSettingsClicked()
}
