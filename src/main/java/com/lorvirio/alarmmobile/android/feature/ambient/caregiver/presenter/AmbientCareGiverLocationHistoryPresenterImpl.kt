/*
 * Drives a map screen that shows one care receiver's location events for today or yesterday,
 * together with the customer's fences. onStart reads the cached events summary, fills the two
 * per-day event lists once and requests both fence lists. onMapReady draws first from the cached
 * fences, and each later all-fences response redraws only once the map is ready. updateView clears
 * the map, redraws the chart, the latest marker and the fences, moves the camera and then selects
 * the latest event. Timeline arrows, swipes and time-frame picks move that selection within the
 * chosen day's list, while camera-idle callbacks redraw the selected marker for the new zoom.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.LatLng

/**
 * Send requests to update the view with information to show the care receiver locations and their fences.
 */
class AmbientCareGiverLocationHistoryPresenterImpl(
    application: AlarmApplication,
    private var currentZoom: Float,
    private val eventsUtil: AmbientEventsUtil = AmbientEventsUtil()
) :
    AlarmPresenterImpl<AmbientCareGiverLocationHistoryView, AmbientCareGiverFencesClient>(application),
    AmbientCareGiverLocationHistoryPresenter {

    /**
     * Set on each camera-idle callback; updateView centers on it before the latest location, and
     * it is cleared on a day change so the new day centers on its own latest event.
     */
    private var currentTarget: LatLng? = null
    /**
     * The event highlighted on the timeline; arrows and swipes step from it by matching
     * locationTs, and it stays null until updateView or a swipe picks one.
     */
    private var selectedLocationEvent: LocationEvent? = null
    /**
     * Stops onUpdate from drawing fences before the map exists; it is set only after onMapReady's
     * first draw.
     */
    private var isMapReady = false
    /**
     * Refreshed on every onResume without a redraw; while true, map and timeline interactions are
     * disabled and spoken summaries are pushed to the view.
     */
    private var isTalkBackEnabled: Boolean = false

    /**
     * Pick whether or not to show the location events for today or yesterday.
     */
    private var isSelectedDayToday = true

    /**
     * Filled once in onStart with duplicates removed by distinct; updateView treats the last
     * element as the day's latest event.
     */
    private var locationEventsForToday: ArrayList<LocationEvent> = ArrayList()
    private var locationEventsForYesterday: ArrayList<LocationEvent> = ArrayList()

    override fun createClient(): AmbientCareGiverFencesClient {
        return AmbientCareGiverFencesClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * Only stores the flag; updateView, onDayChanged and moveCameraToLocation read it later.
     */
    override fun onResume(isTalkBackEnabled: Boolean) {
        this.isTalkBackEnabled = isTalkBackEnabled
    }

    override fun onStart() {
        super.onStart()

        getCachedCareReceiverItem()?.let {
            val careReceiverName = it.nickName
            // A receiver whose first device has type 2 counts as cellular; with no devices it does
            // not, so initView then gets true.
            val isCellularReceiver = it.devices.firstOrNull()?.type == 2
            view?.initView(careReceiverName, !isCellularReceiver)

            // Filling only when both lists are empty keeps a repeated onStart from appending the
            // same events twice; later changes to the cached events are not picked up.
            if (locationEventsForToday.isEmpty() && locationEventsForYesterday.isEmpty()) {
                locationEventsForToday.addAll(eventsUtil.getLocationEventsForToday(it.events).distinct())
                locationEventsForYesterday.addAll(
                    eventsUtil.getLocationEventsForYesterday(it.events).distinct()
                )
            }

            // The receiver's fence list is requested only when a cached care receiver exists,
            // whereas the all-fences request below is always sent.
            client?.doGetAmbientCareReceiverFenceListRequest(
                mAlarmApplication.selectedCustomerId,
                it.careReceiverId
            )
        }

        client?.doGetAllFencesForCustomerRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onMapReady() {
        view?.initDaysSwitch()
        // Draws from whatever fences are already cached; isMapReady is set afterwards, so fence
        // responses from then on trigger redraws through onUpdate.
        updateView(getCachedGeoFencesList())
        isMapReady = true
    }

    override fun onDayChanged(isSelectedDayToday: Boolean) {
        this.isSelectedDayToday = isSelectedDayToday
        currentTarget = null //used to track manual adjustments to the map, so need to reset
        // Redraws with the other day's list, which also reselects that day's latest event.
        updateView(getCachedGeoFencesList())

        if (isTalkBackEnabled) {
            view?.readCurrentSwitchSelection()
        }
    }

    override fun onTimeFrameSelected(markerTimestamp: Float) {
        // The chart reports timestamps as Float, so locationTs is converted the same way before
        // comparing; picking the marker that is already selected does nothing.
        if (markerTimestamp == selectedLocationEvent?.locationTs?.toFloat()) {
            return
        }

        // Takes the first event with that timestamp; with no match nothing changes, and unlike
        // moveCameraToLocation no TalkBack readout happens here.
        getCurrentLocationEvents().firstOrNull { it.locationTs.toFloat() == markerTimestamp }?.let {
            updateSelectedLocation(it)
            view?.moveMapCameraToTarget(LatLng(it.lat, it.long), currentZoom)
        }
    }

    override fun onCameraIdle(currentZoom: Float, target: LatLng) {
        // Camera positions at exactly zero latitude or longitude are ignored.
        if (target.latitude != 0.0 && target.longitude != 0.0) {
            // The stored zoom is reused by later camera moves and by every approximate-location
            // check.
            this.currentZoom = currentZoom
            currentTarget = target

            // Only the selected marker is redrawn, because the choice between approximate and
            // exact location depends on the zoom compared with the event's accuracy.
            selectedLocationEvent?.let {
                val useApproximateLocation =
                    eventsUtil.useApproximateLocation(
                        currentZoom,
                        it.locationAccuracy
                    )
                // Missing receiver data falls back to empty strings so a marker is still built.
                val profilePhotoUrl = getCachedCareReceiverItem()?.profilePhotoUrl ?: ""
                val nickName = getCachedCareReceiverItem()?.nickName ?: ""
                val locationMarker =
                    LocationMarkerUiModel(
                        useApproximateLocation,
                        it,
                        profilePhotoUrl,
                        nickName
                    )
                view?.showLocation(locationMarker, false)
            }
        }
    }

    override fun onLocationTipsIconClicked() {
        view?.showLocationTipsDialog()
    }

    override fun onTimelineLeftArrowClicked() {
        val currentLocations = getCurrentLocationEvents()
        val selectedLocation = selectedLocationEvent
        // Yields -1 when nothing is selected or not found and 0 at the start of the list, and both
        // leave everything unchanged; for example, with 3 events and index 2 the selection moves
        // to index 1.
        val index = currentLocations.indexOfFirst { selectedLocation != null && it.locationTs == selectedLocation.locationTs }
        if (index > 0) {
            val newIndex = index - 1
            moveCameraToLocation(currentLocations[newIndex])
        }
    }

    override fun onTimelineRightArrowClicked() {
        val currentLocations = getCurrentLocationEvents()
        val selectedLocation = selectedLocationEvent
        // The range excludes both -1 and the last index; with 3 events, index 1 moves to 2 and
        // index 2 stays, and for an empty list the range is empty.
        val index = currentLocations.indexOfLast { selectedLocation != null && it.locationTs == selectedLocation.locationTs }
        if (index in 0 until currentLocations.size - 1) {
            val newIndex = index + 1
            moveCameraToLocation(currentLocations[newIndex])
        }
    }

    override fun onSwipeUp() {
        if (selectedLocationEvent == null) {
            // With nothing selected, the first event of the day is picked; otherwise the swipe
            // acts as the right arrow.
            selectedLocationEvent = getCurrentLocationEvents().firstOrNull()
            selectedLocationEvent?.let {
                moveCameraToLocation(it)
            }
        } else {
            onTimelineRightArrowClicked()
        }
    }

    override fun onSwipeDown() {
        if (selectedLocationEvent == null) {
            // For an empty list getOrNull(-1) returns null, so the camera does not move.
            selectedLocationEvent = getCurrentLocationEvents().getOrNull(getCurrentLocationEvents().size - 1)
            selectedLocationEvent?.let {
                moveCameraToLocation(it)
            }
        } else {
            onTimelineLeftArrowClicked()
        }
    }

    private fun updateView(fencesList: List<GeoFenceItem>) {
        view?.clearMap() // make sure map is cleared and then add the items

        val currentLocations = getCurrentLocationEvents()
        // Null when the selected day has no events, which also skips the latest-location camera
        // fallback below.
        val latestForCurrentDay = currentLocations.lastOrNull()

        val isEmpty = currentLocations.isEmpty()
        if (!isEmpty) {
            val careReceiver = getCachedCareReceiverItem()
            val nickName = careReceiver?.nickName ?: ""
            val profilePhotoUrl = careReceiver?.profilePhotoUrl ?: ""

            view?.updateNoLocationInfoViewVisibility(false)
            view?.updateLineChart(currentLocations, isSelectedDayToday)

            // Show the latest location of the selected day.
            val locationMarker =
                LocationMarkerUiModel(
                    eventsUtil.useApproximateLocation(
                        currentZoom,
                        latestForCurrentDay?.locationAccuracy ?: 2.5
                    ),
                    latestForCurrentDay,
                    profilePhotoUrl,
                    nickName
                )
            // Passes true here, while onCameraIdle passes false for the same kind of marker.
            view?.showLocation(locationMarker, true)

            if (isTalkBackEnabled) {
                view?.updateTalkBackWithLocations(nickName, currentLocations, isSelectedDayToday)
            }
        } else {
            view?.updateNoLocationInfoViewVisibility(true)
            // The chart is still updated with the empty list so the other day's line does not
            // remain.
            view?.updateLineChart(currentLocations, isSelectedDayToday)

            if (isTalkBackEnabled) {
                view?.updateTalkBackWithNoLocationInfo(isSelectedDayToday)
            }
        }

        view?.updateOverlaysVisibility(isTalkBackEnabled)
        // Interactions are enabled only when there are events and TalkBack is off.
        view?.setEnabledMapAndTimelineInteractions(!isEmpty && !isTalkBackEnabled)

        val primaryFencesItem = getPrimaryGeoFenceItem(fencesList)
        // -1L is passed to addFences when no primary fence is found among the fences shown.
        val primaryFenceId = primaryFencesItem?.fenceId ?: -1L
        view?.addFences(fencesList, primaryFenceId)

        // Move the camera to the manually chosen target, else the latest location, else the primary fence.
        val centerPoint = currentTarget
        if (centerPoint != null && view != null) {
            view?.moveMapCameraToTarget(centerPoint, currentZoom)
        } else if (latestForCurrentDay != null && view != null) {
            view?.moveMapCameraToTarget(
                LatLng(latestForCurrentDay.lat, latestForCurrentDay.long),
                currentZoom
            )
        } else if (primaryFencesItem != null && view != null) {
            view?.moveMapCameraToTarget(
                LatLng(primaryFencesItem.centerLatitude, primaryFencesItem.centerLongitude),
                currentZoom
            )
        }

        // Every redraw resets the selection to the day's latest event, so a fence response or day
        // change drops the user's timeline pick.
        selectedLocationEvent = latestForCurrentDay

        updateSelectedLocation(latestForCurrentDay)
    }

    /**
     * Update the location info and fields of the marker to display the selected location information.
     */
    private fun updateSelectedLocation(selectedLocationEvent: LocationEvent?) {
        this.selectedLocationEvent = selectedLocationEvent

        // Built field by field: the profile photo is set only when the exact location is shown,
        // and a null event counts as not approximate.
        val marker = LocationMarkerUiModel()
        marker.showApproximateLocation =
            selectedLocationEvent != null && eventsUtil.useApproximateLocation(
                currentZoom,
                selectedLocationEvent.locationAccuracy
            )
        marker.locationEvent = this.selectedLocationEvent
        val nickName = getCachedCareReceiverItem()?.nickName ?: ""
        marker.nickName = nickName

        if (!marker.showApproximateLocation) {
            val profilePhotoUrl = getCachedCareReceiverItem()?.profilePhotoUrl ?: ""
            marker.profilePhotoUrl = profilePhotoUrl
        }

        view?.showSelectedMarker(marker)
    }

    private fun getCurrentLocationEvents(): ArrayList<LocationEvent> {
        // Returns the live list rather than a copy; callers index into it and search it directly.
        return if (isSelectedDayToday) {
            locationEventsForToday
        } else {
            locationEventsForYesterday
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Only all-fences responses redraw, and only after onMapReady; the primary fence is looked
        // up again from the cached receiver fence list on each redraw.
        if (response is GetAllFencesForCustomerResponse && isMapReady) {
            val fencesList = response.geoFencesList
            updateView(fencesList)
        }
    }

    /**
     * Update a timeline marker for a specific event location and also move
     * the map camera to the new location.
     */
    private fun moveCameraToLocation(event: LocationEvent) {
        // Selection is updated before the camera moves, and TalkBack then reads the newly selected
        // event.
        updateSelectedLocation(event)
        view?.moveMapCameraToTarget(LatLng(event.lat, event.long), currentZoom)

        if (isTalkBackEnabled) {
            view?.readSelectedLocationInfo(event)
        }
    }

    private fun getPrimaryGeoFenceItem(geoFenceItems: List<GeoFenceItem>): GeoFenceItem? {
        val careReceiverFenceGroups = getAmbientFenceInfo()
        // The primary fence is the first cached receiver-fence entry marked primary, matched by
        // fenceId against the fences being drawn; the result is null when none matches.
        val primaryCareReceiverFence = careReceiverFenceGroups.firstOrNull { it.isPrimaryFence }
        return geoFenceItems.firstOrNull { it.fenceId == primaryCareReceiverFence?.fenceId }
    }

    /**
     * All care receiver data comes from the application's cached events-summary response; when it
     * is absent, onStart skips view setup and the fence-list request.
     */
    private fun getCachedCareReceiverItem(): AmbientCareReceiverItem? {
        val ambientCareReceiverEventsSummaryResponse =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)
        return ambientCareReceiverEventsSummaryResponse?.ambientCareReceiverItem
    }

    private fun getCachedGeoFencesList(): List<GeoFenceItem> {
        val response =
            mAlarmApplication.getCachedResponse(GetAllFencesForCustomerResponse::class.java)
        // An empty list stands in when there is no cached response or its list is null.
        return response?.geoFencesList ?: return emptyList()
    }

    private fun getAmbientFenceInfo(): List<AmbientFenceInfo> {
        val response =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverFenceListResponse::class.java)
        // Same fallback as above, so getPrimaryGeoFenceItem then finds no primary fence.
        return response?.fences ?: return emptyList()
    }

}
