/*
 * Shows the user's geofences ("places") both as shapes on a Google map and as a list in a drawer,
 * and passes every user action to a presenter that calls back into the view methods here. The flow
 * starts in onCreateView, which inflates the binding, restores the drawer state and asks for the
 * map. When the map arrives, onMapReady creates the drawing helper and notifies the presenter,
 * which then drives updateUi, the layout switches, the place detail and camera zooms. Permission
 * and dialog results are routed through LocationRequestFragmentHelper back to the same presenter.
 * The binding, map view and map are cleared in onDestroyView, so every view call checks them for
 * null first.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import com.lorvirio.alarmmobile.android.databinding.PlacesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.map.FencesDrawingHelper
import com.lorvirio.alarmmobile.android.view.AlarmMapView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

/**
 * Acts as the MVP view for PlacesPresenter, as the click target for list rows through
 * OnGeoFenceClickListener, and as the async callback for the map.
 */
class PlacesFragment : AlarmMvpFragment<PlacesClient, PlacesView, PlacesPresenter>(),
    PlacesView,
    OnGeoFenceClickListener,
    OnMapReadyCallback {

    /**
     * The request codes tell apart which dialog or permission request a result belongs to, and the
     * two keys are used to read the turn-on flag from a dialog's result intent.
     */
    companion object {
        private const val PLACES_LIST_DRAWER_STATE = "PLACES_LIST_DRAWER_STATE"
        private const val LOCATION_REQUEST_DIALOG_ID = 1005
        private const val REQ_CODE_REQUEST_LOCATION_PERMISSIONS = 1006
        private const val REQ_CODE_REQUEST_BACKGROUND_LOCATION_PERMISSIONS = 1010
        private const val EXTRA_ARGS = "extra_args"
        private const val ARGS_TURN_ON = "EXTRA_TURN_ON"
    }

    /**
     * Stays null until initOptionsMenu runs, so the layout setups that toggle it do nothing before
     * the menu exists.
     */
    private var addButton: MenuItem? = null

    /**
     * Set in onCreateView and cleared in onDestroyView, so presenter callbacks that arrive without
     * a view fall through the safe calls and do nothing.
     */
    private var placesFragmentBinding: PlacesFragmentBinding? = null
    private lateinit var placesAdapter: PlacesAdapter
    /**
     * Only read from the saved bundle here; onSaveInstanceState saves the drawer's live viewState,
     * not this field.
     */
    private lateinit var placesDrawerState: ExpandablePlacesListView.ViewState
    /**
     * Created in onMapReady, so calling updateUi before the map is ready throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fencesDrawingHelper: FencesDrawingHelper
    /**
     * Read once per view creation and shared by the adapter and by the radius text in the place
     * detail.
     */
    private var isMetric = false

    /**
     * Kept so initMap can reuse a map that is already loaded; cleared in onDestroyView.
     */
    private var map: GoogleMap? = null

    private var placesMapView: AlarmMapView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        super.onCreateView(inflater, group, bundle)
        // A null bundle, a missing key or a value of another type all fall to the default of
        // HALFWAY_EXPANDED.
        placesDrawerState = when (bundle?.getSerializable(PLACES_LIST_DRAWER_STATE)) {
            is ExpandablePlacesListView.ViewState -> bundle.getSerializable(PLACES_LIST_DRAWER_STATE) as ExpandablePlacesListView.ViewState
            else -> ExpandablePlacesListView.ViewState.HALFWAY_EXPANDED
        }

        // Inflated without attaching to the parent, because the returned root is attached by the
        // fragment manager.
        placesFragmentBinding = PlacesFragmentBinding.inflate(inflater, group, false)
        placesMapView = placesFragmentBinding?.fencesMapView
        initMap()
        // The loading indicators stay visible until the camera first goes idle after zoomOnMarker
        // animates it.
        showProgressMapLoading(true)
        return placesFragmentBinding?.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        isMetric = MultiSystemAccessManager().customerUsesMetricSystem()
        placesAdapter = PlacesAdapter(isMetric, this)
        placesFragmentBinding?.run {
            rvPlaces.apply {
                adapter = placesAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            // Both buttons only forward to the presenter, which decides what the view shows next.
            manageMyLocationSettings.setOnClickListener {
                presenter!!.onManageLocationSettingsClick()
            }
            btnTurnOnLocation.setOnClickListener {
                presenter!!.onTurnOnLocationClick()
            }
        }

        // Passes the saved state into the MapView; the lifecycle overrides below forward each
        // callback to it in the same way.
        placesMapView?.onCreate(bundle)
    }

    private fun initMap() {
        // With a cached map, onMapReady runs at once and rebuilds the drawing helper. Because
        // onDestroyView clears the map, a freshly created view always goes through getMapAsync.
        map?.run {
            onMapReady(this)
        } ?: run {
            placesMapView?.getMapAsync(this)
        }
    }

    override fun onStart() {
        super.onStart()
        placesMapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        placesMapView?.onResume()

        // Without a context the presenter is not told about the resume at all, so it gets no fresh
        // permission state.
        context?.let {
            presenter!!.onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(
                    it
                ),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(
                    it
                ),
                LocationRequestFragmentHelper.canPromptUserAgain(
                    alarmActivity
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        placesMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        placesMapView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        placesMapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the binding is already gone, null is stored, and onCreateView then falls back to
        // the default drawer state.
        outState.putSerializable(
            PLACES_LIST_DRAWER_STATE,
            placesFragmentBinding?.layoutGeoServicesEnabled?.viewState
        )
        placesMapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        placesMapView?.onLowMemory()
    }

    override fun onDialogFinished(requestCode: Int, responseCode: Int, data: Intent?) {
        // Only the geo-services dialog uses this id. Its response is acted on only when the
        // turn-on flag in the extras is true. A missing intent or bundle reads as false, so
        // nothing happens.
        if (requestCode == LOCATION_REQUEST_DIALOG_ID) {
            val bundle = data?.getBundleExtra(EXTRA_ARGS)
            val dialogTurnOn = bundle?.getBoolean(ARGS_TURN_ON, false) ?: false
            // Response 1 goes to the presenter's confirm handler and 0 to its cancel handler; any
            // other code is ignored.
            when (responseCode) {
                1 -> {
                    if (dialogTurnOn) {
                        // Without an activity the settings-dialog check can't run, so the confirm
                        // is dropped.
                        alarmActivity?.let {
                            presenter!!.enableGeoServicesDialogConfirmClicked(
                                LocationRequestFragmentHelper.shouldShowSettingsDialog(it)
                            )
                        } ?: return
                    }
                }
                0 -> if (dialogTurnOn) presenter!!.enableGeoServicesDialogCancelClicked()
            }
        } else {
            // Every other request code is left to the shared location helper, which reports to the
            // presenter.
            LocationRequestFragmentHelper.onDialogFinished(
                requestCode,
                responseCode,
                alarmActivity,
                presenter!!
            )
        }
    }

    /**
     * Once placesMapView is null here, the forward in onDestroy does nothing for this view, so the
     * map view is destroyed at this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        placesMapView?.onDestroy()
        placesMapView = null
        placesFragmentBinding = null
        map = null
    }

    /**
     * The add item's click goes to the presenter; setupEmptyLayout and setupListLayout later
     * change its visibility.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        addButton = initializeMenuGlyphButton(
            menu,
            1,
            R.string.menu_places,
            R.string.menu_places,
            R.drawable.icn_add
        ) {
            presenter?.onAddFenceClick()
        }
        addButton?.isVisible = true
    }

    override fun addPlace(latitude: Double, longitude: Double) {
        val fragment = AddEditFenceFragment.newInstance(
            latitude,
            longitude
        )
        startNewFragment(fragment, true)
    }

    /**
     * Runs for each new map. It rebuilds the drawing helper for that map and, once the tiles have
     * loaded, asks the presenter to center the camera. It throws if viewContext is null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        fencesDrawingHelper = FencesDrawingHelper(viewContext!!, map!!)
        map?.setOnMapLoadedCallback {
            presenter!!.onMapReadyForCentering()
        }
        presenter!!.onMapReady()
    }

    override fun createPresenter(): PlacesPresenterImpl {
        return PlacesPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager()
        )
    }

    /**
     * The dialog's result comes back through onDialogFinished with LOCATION_REQUEST_DIALOG_ID.
     */
    override fun showEnableGeoServicesDialog(geoServicesFeatures: List<GeoServicesFeature>) {
        showFragmentDialog(buildLocationServicesConfirmationDialog(geoServicesFeatures))
    }

    override fun showLocationPermissionRequestDialog() {
        requestPermissions(
            REQ_CODE_REQUEST_LOCATION_PERMISSIONS,
            LocationRequestFragmentHelper.getRequiredPermissions()
        )
    }

    override fun showPreciseLocationRationaleDialog() {
        val preciseLocationRationaleDialog =
            LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this)
        showFragmentDialog(preciseLocationRationaleDialog)
    }

    /**
     * Results for any other request code are ignored here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQ_CODE_REQUEST_LOCATION_PERMISSIONS -> LocationRequestFragmentHelper.onRequestPermissionResult(
                permissions,
                grantResults,
                presenter!!
            )
            REQ_CODE_REQUEST_BACKGROUND_LOCATION_PERMISSIONS -> LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(
                context,
                presenter!!
            )
        }
    }

    /**
     * The true flag picks this variant of the wrong-permission dialog; the open-settings variant
     * below passes false. Without a context neither is shown.
     */
    override fun showWrongPermissionsDialog() {
        context?.run {
            val wrongPermissionsDialog =
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    this@PlacesFragment,
                    this,
                    true
                )
            showFragmentDialog(wrongPermissionsDialog)
        }
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        context?.run {
            val wrongPermissionsDialog =
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    this@PlacesFragment,
                    this,
                    false
                )
            showFragmentDialog(wrongPermissionsDialog)
        }
    }

    override fun goToAndroidSettings() {
        context?.run {
            val intent = LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(this)
            startActivity(intent)
        }
    }

    /**
     * The result comes back to onRequestPermissionsResult under the background request code.
     */
    override fun goToLocationPermissionSettings() {
        requestPermission(
            REQ_CODE_REQUEST_BACKGROUND_LOCATION_PERMISSIONS,
            LocationRequestFragmentHelper.getBackgroundLocationPermission()
        )
    }

    /**
     * The presenter handles back first; only when it returns false does the base fragment get the
     * event.
     */
    override fun handleBackButton(): Boolean {
        return presenter!!.onBackButtonPressed() || super.handleBackButton()
    }

    override fun updateUi(
        areGeoServicesEnabled: Boolean,
        geoFenceItems: ArrayList<GeoFenceItem>
    ) {
        // The list and the map are filled from the same items and flag. The info-window listener
        // is set again on each update and replaces the one before it.
        placesAdapter.setElements(areGeoServicesEnabled, geoFenceItems)
        fencesDrawingHelper.drawFences(geoFenceItems, areGeoServicesEnabled)

        map?.setOnInfoWindowClickListener { marker ->
            presenter!!.onMarkerInfoWindowClick(
                marker
            )
        }
    }

    override fun centerCameraForAllMarkers(geoFencesData: List<Pair<LatLng, Double>>) {
        // GeoUtils turns the list of (center, radius) pairs into a single center and radius that
        // cover them all.
        val (center, radius) = GeoUtils.getMiddlePointAndRadius(geoFencesData)
        zoomOnMarker(center, radius)
    }

    override fun zoomOnMarker(position: LatLng, minRadius: Int) {
        // The map is padded by the rounded panel that covers it, so the camera centers in the
        // visible part. In landscape the panel takes a side, and setPadding uses absolute left and
        // right, so RTL pads the right edge. For example, a 400 px panel in LTR landscape gives
        // setPadding(400, 0, 0, 0). In portrait the panel's height pads the bottom instead. An
        // unmeasured panel yields 0.
        val paddingStart: Int
        val paddingEnd: Int
        val paddingBottom: Int
        when {
            isLandscapeMode() && isRtl() -> {
                paddingStart = 0
                paddingEnd = placesFragmentBinding?.viewBackgroundRounded?.measuredWidth ?: 0
                paddingBottom = 0
            }
            isLandscapeMode() -> {
                paddingStart = placesFragmentBinding?.viewBackgroundRounded?.measuredWidth ?: 0
                paddingEnd = 0
                paddingBottom = 0
            }
            !isLandscapeMode() -> {
                paddingStart = 0
                paddingEnd = 0
                paddingBottom = placesFragmentBinding?.viewBackgroundRounded?.measuredHeight ?: 0
            }
            else -> {
                paddingStart = 0
                paddingEnd = 0
                paddingBottom = 0
            }
        }

        map?.run {
            setPadding(paddingStart, 0, paddingEnd, paddingBottom)
            // Hides the map loading indicators once the animation settles; each zoom sets this
            // listener again.
            setOnCameraIdleListener {
                showProgressMapLoading(false)
            }
            animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    position,
                    GeoUtils.getZoomLevel(position.latitude, minRadius.toDouble())
                )
            )
        }
    }

    /**
     * Shows the geo-services-disabled group in place of the map drawer, with no add button.
     */
    override fun setupEmptyLayout() {
        placesFragmentBinding?.run {
            geoServicesDisabledGroup.visibility = View.VISIBLE
            layoutGeoServicesEnabled.visibility = View.GONE
        }
        addButton?.isVisible = false
    }

    override fun setupListLayout() {
        placesFragmentBinding?.run {
            geoServicesDisabledGroup.visibility = View.GONE
            layoutGeoServicesEnabled.apply {
                // Hands the drawer the binding and the stored drawer state before it becomes
                // visible.
                setBinding(this@run, placesDrawerState)
                visibility = View.VISIBLE
            }
            placesList.visibility = View.VISIBLE
            servicesDisabledInfoLayout.visibility = View.GONE
        }
        addButton?.isVisible = true
    }

    override fun showGeoServicesScreen() {
        startNewFragment(LocationFragmentMvp.newInstance(true), true)
    }

    override fun showConfirmHomeFenceFlow(
        isHome: Boolean,
        fenceId: Long,
        latitude: Double,
        longitude: Double,
        radius: String?
    ) {
        startNewFragment(
            ConfirmHomeFenceFragment.newInstance(
                isHome,
                fenceId,
                latitude,
                longitude,
                radius
            ), true
        )
    }

    override fun showStartTrackingSuccessToast() {
        showToastFromBackground(R.string.location_start_tracking_successful)
    }

    override fun startLocationService() {
        // The geofence flag is turned on before the location service starts.
        applicationInstance.geoServicesAdapter.setGeoFenceIsEnabled(true)
        applicationInstance.startLocationService()
    }

    override fun saveGeoFencePassword(password: String?) {
        applicationInstance.geoServicesAdapter.setGeoFencePassword(password)
    }

    override fun getGeoFencePassword(): String? = applicationInstance.geoServicesAdapter.geoFencePassword

    /**
     * The progress bar and the geo-services-disabled group are always shown opposite to each
     * other.
     */
    override fun showProgressBar(show: Boolean) {
        placesFragmentBinding?.run {
            progressBar?.setVisibilityVisibleOrGone(show)
        }

        placesFragmentBinding?.run {
            geoServicesDisabledGroup?.setVisibilityVisibleOrGone(!show)
        }
    }

    override fun showLocationServicesDisabledInfo(show: Boolean) {
        placesFragmentBinding?.run {
            servicesDisabledInfoLayout?.setVisibilityVisibleOrGone(show)
        }
    }

    override fun showPlacesList(showServicesDisabledInfo: Boolean) {
        placesFragmentBinding?.run {
            val constraintSet = ConstraintSet()
            // The transition has to begin before applyTo so the visibility changes animate. The
            // clone keeps every constraint except the visibilities set below.
            TransitionManager.beginDelayedTransition(layoutGeoServicesEnabled)
            constraintSet.clone(layoutGeoServicesEnabled)
            constraintSet.setVisibility(placesList.id, View.VISIBLE)
            constraintSet.setVisibility(placeOptions.id, View.GONE)
            constraintSet.setVisibility(
                servicesDisabledInfoLayout.id,
                if (showServicesDisabledInfo) View.VISIBLE else View.GONE
            )
            constraintSet.applyTo(layoutGeoServicesEnabled)

            layoutGeoServicesEnabled.setBinding(this, placesDrawerState)
            // Once the list is back, the presenter centers the camera on the fences again.
            presenter!!.onMapReadyForCentering()
        }
    }

    override fun editFence(geoFence: GeoFenceItem) {
        val editFenceFragment = AddEditFenceFragment.newInstance(geoFence)
        startNewFragment(editFenceFragment, true)
    }

    override fun viewPlace(
        isSecurityOpenAndAvailable: Boolean,
        geoFence: GeoFenceItem,
        colorFilter: ColorFilter?,
        isHome: Boolean
    ) {
        placesFragmentBinding?.run {
            // Uses the isHome argument, while the icon below uses geoFence.isHome. In portrait the
            // padding depends on the drawer's height, so the zoom is passed to setHalfwayExpanded
            // as a callback, not run at once.
            if (isHome) {
                if (isLandscapeMode()) {
                    zoomOnMarker(
                        LatLng(geoFence.centerLatitude, geoFence.centerLongitude),
                        geoFence.insideRadiusMeters
                    )
                } else {
                    layoutGeoServicesEnabled.setHalfwayExpanded {
                        zoomOnMarker(
                            LatLng(geoFence.centerLatitude, geoFence.centerLongitude),
                            geoFence.insideRadiusMeters
                        )
                    }
                }
            }

            val constraintSet = ConstraintSet()
            TransitionManager.beginDelayedTransition(layoutGeoServicesEnabled)
            constraintSet.clone(layoutGeoServicesEnabled)
            constraintSet.setVisibility(placesList.id, View.GONE)
            constraintSet.setVisibility(placeOptions.id, View.VISIBLE)
            constraintSet.setVisibility(servicesDisabledInfoLayout.id, View.GONE)
            constraintSet.applyTo(layoutGeoServicesEnabled)

            // The drawer is locked while the detail panel is shown.
            layoutGeoServicesEnabled.setExpandable(false)
            placeIcon.setImageResource(
                when {
                    geoFence.isHome && isSecurityOpenAndAvailable -> R.drawable.icn_scenes_commercial_open
                    geoFence.isHome -> R.drawable.icn_thermostat_home
                    else -> R.drawable.icn_location
                }
            )
            placeIcon.colorFilter = colorFilter
            placeName.text = geoFence.fenceName
            placeRadius.text = GeoUtils.convertAndGetRadiusText(
                geoFence.insideRadiusMeters.toDouble(),
                isMetric,
                context
            )
            // The listeners are replaced on each call and capture the fence shown now.
            btnEditPlace.setOnClickListener {
                presenter!!.onEditPlaceClick(geoFence)
            }
            btnCancel.setOnClickListener {
                presenter!!.onPlaceDetailCancelClick()
            }
        }
    }

    override fun getTitleResource(): Int {
        return R.string.menu_places
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun onGeoFenceClick(geoFenceItem: GeoFenceItem, colorFilter: ColorFilter) {
        presenter!!.onGeoFenceClick(geoFenceItem, colorFilter)
    }

    /**
     * Both helpers read the current configuration, so a rotation or a change of layout direction
     * is seen on the next call.
     */
    private fun isLandscapeMode() =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun isRtl() =
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * The two map loading views are always shown or hidden together.
     */
    private fun showProgressMapLoading(show: Boolean) {
        placesFragmentBinding?.run {
            progressMapLoading?.setVisibilityVisibleOrGone(show)
        }

        placesFragmentBinding?.run {
            progressMapLoaded?.setVisibilityVisibleOrGone(show)
        }
    }

    /**
     * Built with LOCATION_REQUEST_DIALOG_ID and the ARGS_TURN_ON key, so onDialogFinished can find
     * the result and read its turn-on flag.
     */
    private fun buildLocationServicesConfirmationDialog(geoServicesFeatures: List<GeoServicesFeature>): AlarmDialogFragmentNew {
        return DialogFactory.buildGeoServicesLocationRequestDialogFragment(
            this,
            LOCATION_REQUEST_DIALOG_ID,
            context,
            true,
            ARGS_TURN_ON,
            geoServicesFeatures
        )
    }

}
