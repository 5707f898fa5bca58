/*
 * Hosts a map and a timeline line chart that show a care receiver's reported locations, and passes
 * user input to a presenter that decides what the screen shows. The map loads asynchronously: once
 * it is ready, the fragment stores it, builds the fence helper and only then calls
 * presenter.onMapReady. From then on the presenter drives the screen through the view methods
 * below, for markers, fences, the chart, camera moves and TalkBack messages. Each lifecycle
 * callback is forwarded to the MapView. The binding and MapView are released when the view is
 * destroyed, so binding-guarded methods do nothing after that.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverLocationHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnLocationTimeFrameSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverLocationHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverLocationHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientInfoWindowAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationMarkerController
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.map.FencesDrawingHelper
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * This screen show locations of care-receiver based on range (today and yesterday)
 * and enables user to see the details for specific location
 */
class AmbientCareGiverLocationHistoryFragment :
        AlarmMvpFragment<AmbientCareGiverFencesClient, AmbientCareGiverLocationHistoryView, AmbientCareGiverLocationHistoryPresenter>(),
        AmbientCareGiverLocationHistoryView, OnLocationTimeFrameSelectedListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; every lifecycle forward uses a safe call,
     * so forwards made while no view exists do nothing.
     */
    private var mapView: MapView? = null

    /**
     * Assigned only inside the getMapAsync callback, so every method that touches it directly may
     * only run after presenter.onMapReady has been called.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Built together with googleMap, so the same precondition applies before addFences can run.
     */
    private lateinit var fencesDrawingHelper: FencesDrawingHelper

    /**
     * Nullable so onDestroyView can release the view tree; methods that wrap their work in a
     * binding check skip it silently when this is null.
     */
    private var careGiverLocationHistoryBinding: AmbientCareGiverLocationHistoryFragmentBinding? = null
    private val ambientEventsUtil: AmbientEventsUtil = AmbientEventsUtil()
    /**
     * Keeps the current markers between calls: showLocation and showPreciseLocationInfoWindow use
     * them, and hideMarkers and clearMarkers remove them.
     */
    private val markerController: AmbientLocationMarkerController = AmbientLocationMarkerController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with a new inflater taken from the fragment's context instead of the one passed
        // in, and does not attach to the container; the root is returned below.
        val careGiverLocationHistoryFragmentBinding: AmbientCareGiverLocationHistoryFragmentBinding = AmbientCareGiverLocationHistoryFragmentBinding.inflate(LayoutInflater.from(context), container, false)

        val lineChart: LineChart = careGiverLocationHistoryFragmentBinding.lineChart
        // Passes this fragment, which implements OnLocationTimeFrameSelectedListener, so chart
        // selections can come back through onTimeFrameSelected.
        AmbientLocationHistoryScreenHelper.initLineChart(lineChart, this)
        careGiverLocationHistoryBinding = careGiverLocationHistoryFragmentBinding

        // Initialize MapView
        mapView = careGiverLocationHistoryFragmentBinding.mapView
        // A MapView needs every lifecycle call forwarded to it, starting with onCreate and the
        // saved state, before the map is requested.
        mapView?.let { mapView ->
            mapView.onCreate(savedInstanceState)
            mapView.getMapAsync { googleMap ->
                with(googleMap.uiSettings) {
                    isCompassEnabled = false
                    isMyLocationButtonEnabled = false
                    isMapToolbarEnabled = false
                }
                // Returning true marks the click as handled.
                googleMap.setOnMarkerClickListener {
                    // Consume marker clicks so the map's default handling does not run
                    true
                }
                googleMap.setOnMapClickListener {
                    // Clicking on the map shows the precise location info window again
                    markerController.showPreciseLocationInfoWindow()
                }
                // Each time the camera stops moving, the presenter gets its zoom and centre. This
                // covers both user gestures and moveMapCameraToTarget.
                googleMap.setOnCameraIdleListener {
                    val cameraPosition = googleMap.cameraPosition
                    presenter.onCameraIdle(cameraPosition.zoom, cameraPosition.target)
                }
                googleMap.setInfoWindowAdapter(AmbientInfoWindowAdapter(alarmApplication.context))
                // Limits how far in the user and the camera can zoom, including camera moves the
                // presenter requests.
                googleMap.setMaxZoomPreference(17.5f)

                // The night style is applied only when dark theme is active and the MapView still
                // has a context; otherwise the default style remains.
                if (Utils.isDarkThemeActive(mapView.resources)) {
                    val context: Context? = mapView.context
                    if (context != null) {
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.night_theme_google_map))
                    }
                }
                // These two assignments must stay before onMapReady, because the presenter may
                // call showLocation, addFences or clearMap straight away, and those read these
                // fields.
                this.googleMap = googleMap
                fencesDrawingHelper = FencesDrawingHelper(getViewContext(), googleMap)
                presenter.onMapReady()
            }
        }

        return careGiverLocationHistoryBinding?.root
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        // Reads the TalkBack state on every resume, so the presenter can switch between touch and
        // accessibility behaviour if the user changed it while away.
        presenter.onResume(AmbientLocationHistoryScreenHelper.isTalkBackEnabled(alarmApplication.context))
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed together with its view, and both it and the binding are released
        // so a recreated view gets fresh ones.
        mapView?.onDestroy()
        mapView = null
        careGiverLocationHistoryBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any MapView still held at this point is destroyed with the fragment.
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun createPresenter() =
            AmbientCareGiverLocationHistoryPresenterImpl(alarmApplication, 14f)

    override fun initView(actionBarTitle: String, empowermentConfigured: Boolean) {
        // The string resource builds the action bar title from the title the presenter passes in.
        alarmActivity.setActionBarText(getString(R.string.ambient_location_history_header, actionBarTitle))
        // The tips icon is shown and clickable only when empowerment is configured; otherwise it
        // is hidden and its click listener is removed, so a reused view keeps no old handler.
        careGiverLocationHistoryBinding?.locationTipsIcon?.let { infoIcon ->
            infoIcon.setVisibilityVisibleOrGone(empowermentConfigured)
            if (empowermentConfigured) {
                infoIcon.setOnClickListener {
                    presenter.onLocationTipsIconClicked()
                }
            } else {
                infoIcon.setOnClickListener(null)
            }
        }
    }

    override fun initDaysSwitch() {
        // Nothing is wired if the view is already gone.
        careGiverLocationHistoryBinding?.let { binding ->
            binding.daysSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onDayChanged(isChecked)
            }

            binding.timelineLeftArrow.setOnClickListener {
                presenter.onTimelineLeftArrowClicked()
            }

            binding.timelineRightArrow.setOnClickListener {
                presenter.onTimelineRightArrowClicked()
            }
        }
    }

    override fun showLocation(model: LocationMarkerUiModel, animateTransition: Boolean) {
        // The marker is drawn first, then the approximate-location banner is shown or hidden to
        // match the same model.
        markerController.showLocation(getViewContext(), googleMap, model, animateTransition)
        careGiverLocationHistoryBinding?.let { binding ->
            binding.approximateLocationLayout.setVisibilityVisibleOrGone(model.showApproximateLocation)
            // The banner text includes the nickname and the report time in the device's 12 or 24
            // hour format. A model without an event passes -1L as the timestamp.
            if (model.showApproximateLocation) {
                binding.approximateLocationMessage.text = getString(
                        R.string.ambient_approximate_location_message,
                        model.nickName,
                        ambientEventsUtil.getEventTimeFormatted(model.locationEvent?.locationTs ?: -1L, DateFormat.is24HourFormat(context))
                )
            }
        }
    }

    override fun updateLineChart(locationEvents: List<LocationEvent>, showTodayEvents: Boolean) {
        careGiverLocationHistoryBinding?.let {
            // The start, middle and end labels are worked out from the same events and day choice
            // as the chart below, so the labels and plotted points match.
            AmbientLocationHistoryScreenHelper.updateTimeOfDayTimestamps(it.startTime, it.middleTime, it.endTime, locationEvents, showTodayEvents, DateFormat.is24HourFormat(context))
            it.timelineDescription.setText(if (showTodayEvents) R.string.ambient_today_timeline else R.string.ambient_yesterday_timeline)
            AmbientLocationHistoryScreenHelper.updateLineChart(alarmApplication.context, it.lineChart, locationEvents, showTodayEvents)
        }
    }

    override fun updateTalkBackWithLocations(careReceiverNickname: String, locationEvents: List<LocationEvent>,
                                             showTodayEvents: Boolean) {
        careGiverLocationHistoryBinding?.let { binding ->
            AmbientLocationHistoryScreenHelper.setScreenTouchEvent(binding.screenOverlay, presenter::onSwipeUp, presenter::onSwipeDown)
            // The map overlay gets a spoken description built from the nickname, the chosen day
            // and the events.
            AmbientLocationHistoryScreenHelper.updateTalkBackMessageForMapWithWithLocations(alarmApplication.context, binding.mapOverlay, careReceiverNickname, showTodayEvents, locationEvents)
            AmbientLocationHistoryScreenHelper.updateTalkBackMessageForSwitch(alarmApplication.context, binding.switchOverlay, binding.daysSwitch, presenter::onDayChanged)
            AmbientLocationHistoryScreenHelper.updateTalkBackMessageForTimeline(alarmApplication.context, binding.lineChart, showTodayEvents)
        }
    }

    override fun updateTalkBackWithNoLocationInfo(showTodayEvents: Boolean) {
        careGiverLocationHistoryBinding?.let { binding ->
            AmbientLocationHistoryScreenHelper.updateTalkBackMessageForMapWithNoLocationInfo(alarmApplication.context, binding.mapOverlay, showTodayEvents)
            AmbientLocationHistoryScreenHelper.updateTalkBackMessageForSwitch(alarmApplication.context, binding.switchOverlay, binding.daysSwitch, presenter::onDayChanged)
            // Exclude the timeline line chart from accessibility
            binding.lineChart.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
    }

    override fun showSelectedMarker(model: LocationMarkerUiModel) {
        val selectedEvent = model.locationEvent
        // With an event, the marker is shown with animation and the chart point at that timestamp
        // is highlighted. The timestamp becomes the chart's x value, so x stays in the same units
        // as locationTs.
        if (selectedEvent != null) {
            showLocation(model, true)
            careGiverLocationHistoryBinding?.lineChart?.highlightValue(selectedEvent.locationTs.toFloat(), 0)
        } else {
            // Without an event, the markers are hidden. The chart highlight uses data set index
            // -1, which MPAndroidChart treats as clearing the highlight, and the
            // approximate-location banner is hidden.
            markerController.hideMarkers()
            careGiverLocationHistoryBinding?.let { binding ->
                binding.lineChart?.highlightValue(0f, -1)
                binding.approximateLocationLayout?.setVisibilityVisibleOrGone(false)
            }
        }
    }

    override fun addFences(fences: List<GeoFenceItem>, primaryFenceId: Long) {
        // A fence counts as home when its id equals primaryFenceId; the transparency comes from an
        // integer resource.
        val fenceDrawingAttributes = FencesDrawingHelper.FenceDrawingAttributes(resources.getInteger(R.integer.ambient_fence_color_transparency)).apply {
            fenceIconSize = R.dimen.glyph_size_small
            isHomeCheck = { it.fenceId == primaryFenceId }
            showLabels = true
        }
        fencesDrawingHelper.attributes = fenceDrawingAttributes
        // Sorting on a Boolean in descending order puts the primary fence first, and the sort is
        // stable. Example: ids [3, 7, 9] with primary 7 are drawn as [7, 3, 9].
        fencesDrawingHelper.drawFences(fences.sortedByDescending { it.fenceId == primaryFenceId }, false)
    }

    override fun updateNoLocationInfoViewVisibility(makeVisible: Boolean) {
        careGiverLocationHistoryBinding?.let {
            // Only showing the empty state clears the map; hiding it leaves the map as it is for
            // the next draw.
            if (makeVisible) {
                // Clear map so we don't see old markers or fences on the map
                googleMap.clear()
            }
            // The overlay and the three empty-state views are always shown or hidden together.
            with(it) {
                mapOverlay.setVisibilityVisibleOrGone(makeVisible)
                noLocationInfoIcon.setVisibilityVisibleOrGone(makeVisible)
                noLocationInfoTitle.setVisibilityVisibleOrGone(makeVisible)
                noLocationInfoMessage.setVisibilityVisibleOrGone(makeVisible)
            }
        }
    }

    override fun moveMapCameraToTarget(target: LatLng, zoom: Float) {
        // A new LatLng is built from the target's coordinates, and the camera jumps to it and the
        // zoom in one step, with no animation.
        val newCameraPosition = com.google.android.gms.maps.model.LatLng(target.latitude, target.longitude)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newCameraPosition, zoom))
    }

    override fun showHistory() = false

    override fun showBackArrow() = true

    /**
     * The chart reports the selected point's x value, a timestamp as a Float; the presenter maps
     * it back to an event.
     */
    override fun onTimeFrameSelected(locationTimestamp: Float) {
        presenter.onTimeFrameSelected(locationTimestamp)
    }

    override fun clearMap() {
        // The map drawings and the controller's marker references are cleared together, so the
        // controller holds no markers that are no longer on the map.
        googleMap.clear()
        markerController.clearMarkers()
    }

    override fun showLocationTipsDialog() {
        showFragmentDialog(AmbientLocationTipsDialog())
    }

    override fun readSelectedLocationInfo(locationEvent: LocationEvent) {
        // TalkBack announces the selected report's time through the chart view, using that view's
        // context for the 12 or 24 hour choice.
        careGiverLocationHistoryBinding?.lineChart?.let { lineChart ->
            lineChart.announceForAccessibility(
                    getString(
                            R.string.ambient_accessibility_location_history_location_report,
                            ambientEventsUtil.getEventTimeFormatted(locationEvent.locationTs, DateFormat.is24HourFormat(lineChart.context))
                    )
            )
        }
    }

    override fun readCurrentSwitchSelection() {
        careGiverLocationHistoryBinding?.let {
            // Announces text for the switch's current checked state.
            it.switchOverlay.announceForAccessibility(AmbientLocationHistoryScreenHelper.getSwitchAccessibilityText(alarmApplication.context, it.daysSwitch.isChecked))
        }
    }

    override fun setEnabledMapAndTimelineInteractions(enabled: Boolean) {
        careGiverLocationHistoryBinding?.let {
            // Map gestures and chart touches are turned on or off together, but only while the
            // binding exists.
            googleMap.uiSettings.setAllGesturesEnabled(enabled)
            it.lineChart.setTouchEnabled(enabled)
        }
    }

    override fun updateOverlaysVisibility(isVisible: Boolean) {
        careGiverLocationHistoryBinding?.let {
            // Both overlays are shown or hidden together.
            it.switchOverlay.setVisibilityVisibleOrGone(isVisible)
            it.screenOverlay.setVisibilityVisibleOrGone(isVisible)
        }
    }
}
