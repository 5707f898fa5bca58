/*
 * Declares the places-list screen's presenter, which also takes on LocationRequestPresenter's
 * contract. The view calls it for map readiness, with a separate call for centering, and for fence
 * selection along with the color filter that goes with it. It is also called for marker info
 * windows, adding or editing places, location settings and back presses.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.Marker

/**
 * The presenter for the places list screen
 */
interface PlacesPresenter : AlarmPresenter<PlacesView, PlacesClient>, LocationRequestPresenter {
    fun onGeoFenceClick(selectedItem: GeoFenceItem, colorFilter: ColorFilter)
    fun onMapReady()
    fun onMapReadyForCentering()
    fun onEditPlaceClick(selectedGeoFenceItem: GeoFenceItem)
    fun onMarkerInfoWindowClick(marker: Marker)
    fun onAddFenceClick()
    fun onPlaceDetailCancelClick()
    fun onTurnOnLocationClick()
    fun onManageLocationSettingsClick()
    fun onBackButtonPressed(): Boolean
}
