/*
 * Declares what the location-history presenter can ask of its screen. Map calls add geofences with
 * a primary fence id, place markers built from LocationMarkerUiModel, move the camera and clear
 * the map. Other calls drive a line chart of location events, a days switch, a tips dialog and a
 * no-location view. TalkBack text is given for the chosen day, and further calls let the presenter
 * lock map and timeline interaction or hide the overlays.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverLocationHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.LatLng

interface AmbientCareGiverLocationHistoryView : AlarmView<AmbientCareGiverLocationHistoryPresenter> {
    fun initView(userName: String, empowermentConfigured: Boolean)

    fun readCurrentSwitchSelection()

    fun updateLineChart(locationEvents: List<LocationEvent>, restartLineChart: Boolean)

    fun addFences(apiFenceModels: List<GeoFenceItem>, primaryFenceId: Long)

    fun showSelectedMarker(locationMarkerUiModel: LocationMarkerUiModel)

    /**
     * animateTransition picks between an animated move to the marker and an immediate one.
     */
    fun showLocation(locationMarkerUiModel: LocationMarkerUiModel, animateTransition: Boolean)

    fun moveMapCameraToTarget(target: LatLng, zoom: Float)

    fun clearMap()

    fun setEnabledMapAndTimelineInteractions(enabled: Boolean)

    fun updateOverlaysVisibility(visible: Boolean)

    fun initDaysSwitch()

    fun showLocationTipsDialog()

    fun updateNoLocationInfoViewVisibility(enable: Boolean)

    fun readSelectedLocationInfo(event: LocationEvent)

    fun updateTalkBackWithLocations(description: String, eventList: List<LocationEvent>, today: Boolean)

    /**
     * Used when no location events exist, with the today flag telling the view which day the
     * message refers to.
     */
    fun updateTalkBackWithNoLocationInfo(today: Boolean)
}
