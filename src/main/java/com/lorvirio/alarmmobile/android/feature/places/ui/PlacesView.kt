/*
 * Contract between the places screen and PlacesPresenter, extending the shared alarm view and
 * location-request contracts. The presenter asks the view to switch between list and empty
 * layouts, show or edit fences, move the map camera, manage the geofence password and location
 * service, and start the home-fence confirmation flow.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.LatLng

interface PlacesView : AlarmView<PlacesPresenter>, LocationRequestView {

    // Fragment capabilities
    fun updateUi(isMetric: Boolean, fences: ArrayList<GeoFenceItem>)
    fun setupListLayout()
    fun setupEmptyLayout()
    fun editFence(fence: GeoFenceItem)
    fun showGeoServicesScreen()
    fun showProgressBar(showProgressBar: Boolean)
    fun startLocationService()
    /**
     * Nullable, so callers must handle a password that is not yet saved.
     */
    fun getGeoFencePassword(): String?
    fun saveGeoFencePassword(password: String?)
    fun showLocationServicesDisabledInfo(show: Boolean)
    /**
     * ignoreGeoFencing defaults to true when callers omit it.
     */
    fun viewPlace(isEditable: Boolean, item: GeoFenceItem, colorFilter: ColorFilter?, ignoreGeoFencing: Boolean = true)
    fun zoomOnMarker(position: LatLng, zoomLevel: Int)
    /**
     * Each pair holds a marker position and a Double value that travels with it.
     */
    fun centerCameraForAllMarkers(markers: List<Pair<LatLng, Double>>)
    fun showPlacesList(show: Boolean)
    fun addPlace(latitude: Double, longitude: Double)
    fun showStartTrackingSuccessToast()
    fun showConfirmHomeFenceFlow(
        isPartitionedAlarmSystem: Boolean,
        alarmSystemIndex: Long,
        latitude: Double,
        longitude: Double,
        address: String?
    )
}
