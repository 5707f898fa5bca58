/*
 * Shows a map screen for adding or editing a geofence. The user pans the map under a circle view
 * that stays fixed on screen, can search an address and can type or step a radius, then saves. The
 * presenter is built from the fragment arguments. The fragment forwards clicks, text and camera
 * targets to it and carries out its callbacks, such as updateUiForAdd, updateUiForEdit,
 * moveCameraUpdateFence and the various dialogs. The circle's pixel size is recomputed from
 * latitude, radius in meters and the shared lastZoomLevel, and the map is created only after Play
 * Services initializes and the map view has a width. Device location comes from LocationManager
 * through a Criteria-chosen provider, and a delayed runnable stops updates after a timeout.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.lorvirio.alarmmobile.android.databinding.FragmentAddEditPlaceBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.GeoServicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmMapView
import com.lorvirio.alarmmobile.android.view.BorderedOvalDrawable
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * Implements LocationListener so that it can register itself with LocationManager and remove
 * itself again through removeUpdates(this).
 */
class AddEditFenceFragment :
    AlarmMvpFragment<AddEditFenceClient, AddEditFenceView, AddEditFencePresenter>(),
    AddEditFenceView, OnMapReadyCallback, LocationListener {

    /**
     * Nullable so that the lifecycle forwarding below becomes a no-op once onDestroyView clears
     * it.
     */
    private var placeMapView: AlarmMapView? = null
    /**
     * Set in onViewCreated from connectionResult. When it is false, initMap returns at once and no
     * GoogleMap is ever obtained.
     */
    private var mapInitSuccessfully = false
    private var map: GoogleMap? = null
    /**
     * Last known center, written from a geocode result, the camera idle target or the last known
     * device location. It may be set back to null.
     */
    private var position: LatLng? = null

    /**
     * One-shot flag read by moveCameraUpdateFence. While it is false, the next call ignores the
     * zoom it is passed, uses lastZoomLevel instead, and then sets the flag to true. A fresh view
     * defaults it to true. onSaveInstanceState stores false, so after a restore the first move
     * keeps the saved zoom.
     */
    private var changeTheZoomLevel = false
    /**
     * 0f means no zoom is known yet. The add, edit and current-location paths derive a zoom from
     * the radius only while it is still 0f. The camera move listener overwrites it as the user
     * zooms, and it survives recreation through the saved state.
     */
    private var lastZoomLevel = 0f

    private lateinit var locationManager: LocationManager
    /**
     * Name returned by getBestProvider with enabledOnly set to true. It is null when no enabled
     * and permitted provider matches, and then every location read or request returns without
     * doing anything.
     */
    private var provider: String? = null
    private lateinit var criteria: Criteria
    private var fragmentAddEditPlacesViewBinding: FragmentAddEditPlaceBinding? = null
    /**
     * Play Services result code from MapsInitializer in onCreateView. onViewCreated reads it
     * before creating the map.
     */
    private var connectionResult: Int = 0

    /**
     * Built in onViewCreated and posted by requestNewLocation. It unregisters this listener unless
     * onLocationChanged cancels it first.
     */
    private lateinit var locateTimeoutRunnable: Runnable

    /**
     * Both newInstance overloads set arguments, so the full constructor runs whenever a bundle
     * exists. With the latitude/longitude overload, the missing keys fall back to id -1, name "",
     * radius 0 and isHome false.
     */
    override fun createPresenter(): AddEditFencePresenter {
        var presenter: AddEditFencePresenterImpl? = null
        if (arguments != null) {
            val placeId = requireArguments().getLong(FENCE_ID_EXTRA, -1)
            val placeName = requireArguments().getString(FENCE_NAME_EXTRA, "")
            val placeLatitude = requireArguments().getDouble(FENCE_LATITUDE_EXTRA)
            val placeLongitude = requireArguments().getDouble(FENCE_LONGITUDE_EXTRA)
            val placeRadius = requireArguments().getInt(FENCE_RADIUS_EXTRA)
            val isHome = requireArguments().getBoolean(FENCE_IS_HOME_EXTRA)

            presenter = AddEditFencePresenterImpl(
                (alarmApplication)!!,
                isHome,
                placeId,
                placeName,
                LatLng(placeLatitude, placeLongitude),
                placeRadius.toDouble()
            )
        }
        // Reached only when the fragment has no arguments at all.
        if (presenter == null) {
            presenter = AddEditFencePresenterImpl(alarmApplication!!)
        }
        return presenter
    }

    override fun getTitleResource(): Int {
        return if (presenter.isForEdit) {
            R.string.edit_place
        } else {
            R.string.add_place
        }
    }

    /**
     * Result code 1 counts as confirmation and every other code is ignored. Request codes not
     * listed here, such as the error and out-of-range dialogs, fall through to the last line only.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DELETE_CONFIRMATION_REQUEST_CODE ->
                if (resultCode == 1) {
                    presenter.deletePlaceConfirmed()
                }

            GO_TO_SETTINGS_REQUEST_CODE ->
                if (resultCode == 1) {
                    presenter.wrongPermissionsDialogGoToSettingsClicked()
                }
        }

        // Runs after every dialog result. It undoes the disable applied when location permission
        // is denied.
        fragmentAddEditPlacesViewBinding?.currentLocation?.isEnabled = true
    }

    override fun goToSettingsClicked() {
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmActivity))
    }

    /**
     * Jumps the camera without animation, using a zoom derived from the radius. It leaves
     * lastZoomLevel untouched.
     */
    override fun showGeoCodeOnMap(latitude: Double, longitude: Double, radiusMeters: Double) {
        val latLng = LatLng(latitude, longitude)
        position = latLng
        map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                GeoUtils.getZoomLevel(latitude, radiusMeters)
            )
        )
    }

    override fun hideProgress() {
        fragmentAddEditPlacesViewBinding?.progressBarContainer?.visibility = View.GONE
    }

    /**
     * Checks fine location only. It returns false while the fragment has no activity.
     */
    private fun hasLocationPermissionGranted(): Boolean {
        return ((alarmActivity != null)
                && (alarmActivity!!.checkSelfPermission(permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED))
    }

    /**
     * The text and circle are drawn first with the current lastZoomLevel, which is 0f on a first
     * call. Once the map exists, the camera and circle are set again with the derived zoom. Camera
     * listeners go on last, so from then on every idle camera target is sent to the presenter as
     * the fence center.
     */
    override fun updateUiForEdit(
        fenceName: String,
        coordinates: LatLng,
        radius: Double,
        isEnabled: Boolean,
        canDelete: Boolean
    ) {
        updateRadiusTextAndFenceSize(coordinates.latitude, radius)

        setNameAndEnable(fenceName, isEnabled)
        showDeleteButton(canDelete)

        // The presenter radius is in the user's unit system, and the GeoUtils zoom and circle math
        // here is given meters.
        val radiusMeters = GeoUtils.convertToRadiusMeters(isMetric, radius)
        // Keeps a zoom that the user chose or that was restored from saved state, instead of
        // resetting it to fit the radius.
        if (lastZoomLevel == 0f) {
            lastZoomLevel = GeoUtils.getZoomLevel(coordinates.latitude, radiusMeters)
        }
        map?.run {
            moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(coordinates.latitude, coordinates.longitude),
                    lastZoomLevel
                )
            )
            updateGeoFenceSize(
                GeoUtils.calculateCircleRadius(
                    coordinates.latitude,
                    radiusMeters,
                    lastZoomLevel
                )
            )
        }
        setCameraListeners()
    }

    /**
     * Unlike the edit path, this does not move the camera to a stored center. setupFirstLocation
     * centers it on the device location when permission allows.
     */
    override fun updateUiForAdd(
        centerLatitude: Double,
        radius: Double,
        defaultFenceName: String
    ) {
        updateRadiusTextAndFenceSize(centerLatitude, radius)

        setNameAndEnable(defaultFenceName, true)
        showDeleteButton(false)

        val radiusMeters = GeoUtils.convertToRadiusMeters(isMetric, radius)
        if (lastZoomLevel == 0f) {
            lastZoomLevel = GeoUtils.getZoomLevel(centerLatitude, radiusMeters)
        }
        context?.run {
            fragmentAddEditPlacesViewBinding?.fenceCircle?.background =
                BorderedOvalDrawable(
                    ContextCompat.getColor(
                        this,
                        R.color.user_engagement_geo_fence_color
                    )
                )
        }
        setupFirstLocation()
    }

    /**
     * Does nothing unless both coordinates are present. The move listener is removed, and the idle
     * listener only reinstalls the normal listeners. The first idle after this programmatic move
     * is therefore not reported back through presenter.setCoordinates.
     */
    override fun moveCameraUpdateFence(
        latitude: Double?,
        longitude: Double?,
        zoom: Float,
        radiusMeters: Double
    ) {
        if (latitude != null && longitude != null) {
            map?.setOnCameraMoveListener(null)
            map?.setOnCameraIdleListener {
                setCameraListeners()
            }
            // For example, after a restore with lastZoomLevel 14 and a call with zoom 12, the
            // camera uses 14 and the flag turns true, so later calls use the zoom they are given.
            // lastZoomLevel itself is not updated here.
            var tempZoomLevel = zoom
            if (!changeTheZoomLevel) {
                changeTheZoomLevel = true
                tempZoomLevel = lastZoomLevel
            }
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latitude, longitude),
                    tempZoomLevel
                )
            )
            context?.run {
                val densityDiameterInPixels = GeoUtils.calculateCircleRadius(
                    latitude, radiusMeters,
                    tempZoomLevel
                )
                // Same scaling as updateGeoFenceSize. For example, 100 from calculateCircleRadius
                // at density 2.0 gives (100 × 1.6 × 2.0).toInt() = 320 px for both width and
                // height.
                val radius = (densityDiameterInPixels * 1.6 * resources.displayMetrics.density).toInt()

                fragmentAddEditPlacesViewBinding?.fenceCircle?.apply {
                    // Editing layoutParams fields in place does not request a layout on its own.
                    // The GONE/VISIBLE toggle makes the circle lay out again at its new size.
                    visibility = View.GONE
                    layoutParams.width = radius
                    layoutParams.height = radius
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a new MultiSystemAccessManager on every read, and this property is read by each
     * radius conversion and text update.
     */
    override val isMetric: Boolean get() {
        return MultiSystemAccessManager().customerUsesMetricSystem()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentAddEditPlacesViewBinding = FragmentAddEditPlaceBinding.inflate(inflater, container, false)
        // Returns a status code rather than throwing. The code decides in onViewCreated whether
        // the map is created. viewContext!! throws if there is no context yet.
        connectionResult = MapsInitializer.initialize(viewContext!!)
        return fragmentAddEditPlacesViewBinding?.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The location fields are set up before any listener is wired, because later callbacks
        // read these lateinit properties.
        locationManager = alarmActivity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Unregisters this fragment from all location updates when the timeout fires.
        locateTimeoutRunnable = Runnable { locationManager.removeUpdates(this) }

        criteria = Criteria()
        // Asks for fine accuracy on Android 12 and higher and coarse accuracy below it, always at
        // low power.
        criteria.accuracy =
            if (BaseVersionUtils.isVersionAtLeast12()) Criteria.ACCURACY_FINE else Criteria.ACCURACY_COARSE
        criteria.powerRequirement = Criteria.POWER_LOW
        provider = locationManager.getBestProvider(criteria, true)

        // Missing saved state yields zoom 0f and keepZoom true, which is the fresh-screen
        // behaviour.
        lastZoomLevel = savedInstanceState?.getFloat(LAST_ZOOM_LEVEL, 0f) ?: 0f
        changeTheZoomLevel = savedInstanceState?.getBoolean(KEEP_ZOOM_LEVEL, true) ?: true

        fragmentAddEditPlacesViewBinding?.run {
            progressBarContainer.visibility = View.VISIBLE

            // Focus moving to the info container dismisses the keyboard.
            containerInfo.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    hideKeyboard()
                }
            }

            addressSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let {
                        presenter.onAddressQuerySubmit(query)
                    }
                    // Returning false leaves the SearchView's default submit handling in place
                    // after the presenter has the query.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }
            })

            placeMapView = mapView
            // MapView needs every lifecycle call forwarded, starting with onCreate and the saved
            // state. The overrides below forward the rest.
            placeMapView?.onCreate(savedInstanceState)

            mapInitSuccessfully = BaseVersionUtils.isPlayServicesResultValid(connectionResult)
            if (mapInitSuccessfully) {
                val viewTreeObserver = mapView.viewTreeObserver
                // Waits for the first layout pass that gives the map view a nonzero width. It then
                // initializes the map once, removes itself, and resumes the map view directly.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (mapView.width > 0) {
                            initMap()
                            mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            mapView.onResume()
                        }
                    }
                })
            }

            decreaseRadiusButton.setOnClickListener { presenter.decreaseRadiusButtonClicked() }
            increaseRadiusButton.setOnClickListener { presenter.increaseRadiusButtonClicked() }

            // Returns false so the EditText still gets the touch for cursor placement and the
            // keyboard.
            radiusText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    presenter.onFenceRadiusTextTouch()
                }
                false
            }

            // Only the Done action commits the radius. Other editor actions keep their default
            // handling.
            radiusText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.radiusEntered(radiusText.text.toString())
                    return@setOnEditorActionListener true
                }
                false
            }

            // Losing focus rewrites the field from the presenter's radius, so typed text that was
            // never committed is discarded.
            radiusText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    updateRadiusText(presenter.getRadius())
                }
            }

            radiusText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.run {
                        // Counts the non-digit characters in the text before the first space. When
                        // there are two or more, it deletes the character at start and puts the
                        // cursor before the space. For example, typing "," into "12.5 m" to get
                        // "1,2.5 m" removes the ",". The setText call fires this watcher again,
                        // which stops once one non-digit or fewer remains.
                        if (this.split(" ")[0].filter { char -> !char.isDigit() }.length > 1) {
                            radiusText.setText(s.replaceRange(start, start + 1, ""))
                            radiusText.setSelection(radiusText.text.indexOf(' '))
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })

            fenceNameBet.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Sends the name to the presenter after every edit, including the setText
                    // calls in setNameAndEnable.
                    presenter?.placeNameChanged(editable.toString())
                }
            })

            // The presenter gets the current permission state and decides whether to show the
            // location or ask for permission.
            currentLocation.setOnClickListener { presenter.currentLocationClicked(hasLocationPermissionGranted()) }
        }
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showToolBarCancelButtonWithTitle() {
        showToolBarCancelButtonWithTitle(true)
        // Lets the cancel button follow the locale's layout direction.
        toolBarCancelButton?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        toolBarCancelButton?.setOnClickListener { presenter.onCancelClick() }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Save is offered only when the geo services permission check passes. Its click is wired
        // on the item's action view.
        if (MultiSystemAccessManager().hasSufficientPermissions(GeoServicesPermissionsChecker())) {
            addStringMenuItem(menu, Menu.FIRST, R.string.save).actionView?.setOnClickListener {
                presenter?.onSaveClick()
            }
        }
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * Uses lastZoomLevel as it stands and does not derive a new zoom.
     */
    override fun updateRadiusTextAndFenceSize(centerLatitude: Double, radius: Double) {
        updateGeoFenceSize(
            GeoUtils.calculateCircleRadius(
                centerLatitude,
                GeoUtils.convertToRadiusMeters(isMetric, radius), lastZoomLevel
            )
        )
        updateRadiusText(radius)
    }

    /**
     * When the field is focused, the cursor is put before the first space, at the end of the
     * number. For example, "150 m" puts it at index 3.
     */
    fun updateRadiusText(radius: Double) {
        fragmentAddEditPlacesViewBinding?.run {
            radiusText.setText(GeoUtils.getRadiusText(radius, isMetric, context))

            if (radiusText.isFocused) {
                radiusText.setSelection(
                    radiusText.text.indexOf(' ')
                )
            }
        }
    }

    fun setNameAndEnable(fenceName: String, enabled: Boolean) {
        fragmentAddEditPlacesViewBinding?.fenceNameBet?.setText(fenceName)
        fragmentAddEditPlacesViewBinding?.fenceNameTil?.isEnabled = enabled
    }

    /**
     * The click listener is attached only when deletion is allowed. Otherwise the button is
     * hidden.
     */
    fun showDeleteButton(canDelete: Boolean) {
        fragmentAddEditPlacesViewBinding?.let {
            it.deletePlace?.let { button -> button.setVisibilityVisibleOrGone(canDelete) }

            if (canDelete) {
                it.deletePlace?.setOnClickListener { presenter?.onDeleteClick() }
            }
        }
    }

    override fun showErrorMessage(nameError: Boolean, radiusError: Boolean) {
        // Both error dialogs share ADD_EDIT_PLACE_REQUEST_CODE, and onDialogFinished takes no
        // action for that code.
        showFragmentDialog(
            DialogFactory.buildAddPlaceErrorsDialog(
                this,
                ADD_EDIT_PLACE_REQUEST_CODE,
                context,
                presenter.isForEdit,
                nameError,
                radiusError
            )
        )
    }

    override fun showErrorMessage(message: String?) {
        // A null message falls back to the generic error string.
        val errorMessage = message ?: getString(R.string.generic_unexpected_error)
        showFragmentDialog(
            DialogFactory.buildAddPlaceErrorsDialog(this, ADD_EDIT_PLACE_REQUEST_CODE,
                presenter.isForEdit, errorMessage))
    }

    override fun showDeleteConfirmationDialog() {
        showFragmentDialog(DialogFactory.buildDeletePlaceConfirmationDialog(this, DELETE_CONFIRMATION_REQUEST_CODE))
    }

    override fun showGeoCodeError() {
        // Non-cancelable, so it closes only through its OK button.
        showFragmentDialog(AlarmDialogFragmentNew.Builder(this, GEO_CODE_ERROR_REQUEST_CODE)
            .message(R.string.could_not_find_address)
            .positiveButton(R.string.okay)
            .cancelable(false)
            .build())
    }

    override fun onResume() {
        super.onResume()

        // The map view resumes first. The presenter then gets the current permission state on
        // every resume, which includes coming back from the system settings screen.
        placeMapView?.onResume()
        presenter.onResume(hasLocationPermissionGranted())
    }

    override fun onStart() {
        super.onStart()

        placeMapView?.onStart()
    }

    /**
     * Always derives the zoom from the new radius, overriding any zoom the user chose. The add and
     * edit paths keep a zoom that is already known.
     */
    override fun radiusManuallyUpdated(latitude: Double, longitude: Double, radiusMeters: Double) {
        hideKeyboard()

        lastZoomLevel = GeoUtils.getZoomLevel(latitude, radiusMeters)
        map?.run {
                moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), lastZoomLevel))
                updateGeoFenceSize(
                    GeoUtils.calculateCircleRadius(
                        latitude, radiusMeters,
                        lastZoomLevel
                    )
                )
            }
    }

    override fun clearRadiusText() {
        fragmentAddEditPlacesViewBinding?.radiusText?.setText("")
    }

    override fun enableRadiusButton(decrease: Boolean, increase: Boolean) {
        fragmentAddEditPlacesViewBinding?.run {
            decreaseRadiusButton.isEnabled = decrease
            increaseRadiusButton.isEnabled = increase
        }
    }

    override fun onPause() {
        super.onPause()

        placeMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()

        placeMapView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        placeMapView?.onDestroy()
    }

    override fun onDestroyView() {
        // The map view is destroyed and the reference cleared before super, so the later onDestroy
        // forward finds null. Binding and map are cleared after super, and later dialog or
        // location callbacks then meet only null-safe calls.
        placeMapView?.onDestroy()
        placeMapView = null
        super.onDestroyView()
        fragmentAddEditPlacesViewBinding = null
        map = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat(LAST_ZOOM_LEVEL, lastZoomLevel)
        // Stored as false so the restored fragment keeps the saved zoom on its first
        // moveCameraUpdateFence.
        outState.putBoolean(KEEP_ZOOM_LEVEL, false)

        super.onSaveInstanceState(outState)
        // MapView state is written into the same bundle after super has run.
        placeMapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        placeMapView?.onLowMemory()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested under this code, so only the first result is checked. A
        // denial disables the current-location button until any dialog finishes.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.locationPermissionGranted()
            } else {
                fragmentAddEditPlacesViewBinding?.currentLocation?.isEnabled = false
                presenter.locationPermissionDenied()
            }
        }
    }

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)

        // Starting to drag the drawer hides the keyboard and clears focus. If the radius field had
        // focus, clearing it rewrites the field from the presenter.
        if (newState == DrawerLayout.STATE_DRAGGING) {
            hideKeyboard()
            activity?.currentFocus?.clearFocus()
        }
    }

    override fun goBackToPlaces() {
        hideKeyboard()
        finishFragment()
    }

    override fun showGoToSettingsDialog() {
        // Android 12 and higher get the precise-location wording. Older versions get a message
        // that formats in the app name.
        val dialogMessage = if (BaseVersionUtils.isVersionAtLeast12()) {
            getString(R.string.precise_location_dialog_required_permissions_explanation_12_and_higher)
        } else {
            String.format(getString(R.string.location_permission_needed),
                getString(R.string.app_name))
        }
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, GO_TO_SETTINGS_REQUEST_CODE)
                .title(R.string.location_dialog_location_access_required_title)
                .message(dialogMessage)
                .positiveButton(R.string.permission_go_to_settings)
                .negativeButton(R.string.cancel)
                .cancelable(false)
                .build())
    }

    override fun showRadiusError(minimum: Double, maximum: Double) {
        showFragmentDialog(
            DialogFactory.buildRadiusOutOfRangeDialog(
                context, this, OUT_OF_RANGE_REQUEST_CODE,
                isMetric, minimum, maximum
            )
        )
    }

    override fun locationPermissionGranted() {
        // getBestProvider lists only providers the app may access, so it can return null before
        // permission is granted. It is picked again now that access exists.
        provider = locationManager.getBestProvider(criteria, true)
        showCurrentLocation()
    }

    override fun requestLocationPermission() {
        requestPermission(LOCATION_REQUEST_CODE, permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Reading lastKnownLocation can itself start a fresh request. When a fix exists, the presenter
     * gets the coordinates before the camera animates there. Without a fix, nothing moves and
     * position becomes null.
     */
    override fun showCurrentLocation() {
        val latLng = lastKnownLocation
        if (latLng != null) {
            presenter?.setCoordinates(latLng.latitude, latLng.longitude)
            // Derives the zoom from the presenter's radius in meters only when no zoom is known
            // yet.
            if (lastZoomLevel == 0f) {
                lastZoomLevel = GeoUtils.getZoomLevel(
                    latLng.latitude,
                    presenter.getRadiusMeters()
                )
            }
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, lastZoomLevel))
        }
        position = latLng
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // 12 dp of padding at the bottom in portrait and on the left in landscape, and no padding
        // for any other orientation.
        val pixels = ScreenUtils.dpToPixels(12.0f)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
                map?.setPadding(0, 0, 0, pixels)
            Configuration.ORIENTATION_LANDSCAPE ->
                map?.setPadding(pixels, 0, 0, 0)
            else ->
                map?.setPadding(0, 0, 0, 0)
        }

        // Tapping the map or starting a camera move dismisses the keyboard and clears focus.
        map?.setOnMapClickListener {
            hideKeyboard()
            fragmentAddEditPlacesViewBinding?.root?.focusedChild?.clearFocus()
        }

        map?.setOnCameraMoveStartedListener {
            hideKeyboard()
            fragmentAddEditPlacesViewBinding?.root?.focusedChild?.clearFocus()
        }

        map?.uiSettings?.isRotateGesturesEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        map?.uiSettings?.isMyLocationButtonEnabled = false

        context?.run {
            fragmentAddEditPlacesViewBinding?.fenceCircle?.background =
                BorderedOvalDrawable(
                    ContextCompat.getColor(
                        this,
                        R.color.user_engagement_geo_fence_color
                    )
                )
        }

        // Called last, so any presenter callbacks it triggers find the map already set and
        // configured.
        presenter.onMapReady()
    }

    override fun onLocationChanged(location: Location) {
        // A fix arrived, so the pending timeout is cancelled. The camera pans without a zoom
        // change, and the presenter hears of the new center only through the camera idle listener
        // when that is installed.
        alarmApplication!!.removeCallbacks(locateTimeoutRunnable)

        val latLng = LatLng(location.latitude, location.longitude)
        animateCameraLatLngTo(latLng)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // no-op
    }

    override fun onProviderEnabled(provider: String) {
        // no-op
    }

    override fun onProviderDisabled(provider: String) {
        // no-op
    }

    /**
     * The first call obtains the map asynchronously. Later calls replay onMapReady with the
     * existing map, which applies the settings again and notifies the presenter again.
     */
    internal fun initMap() {
        if (!mapInitSuccessfully) {
            return
        }

        if (map == null) {
            placeMapView?.getMapAsync(this)
        } else {
            this.onMapReady(map!!)
        }
    }

    /**
     * Replaces any idle listener set by moveCameraUpdateFence. An idle camera reports its target,
     * and a move that changes the zoom records it and resizes the circle for the target's
     * latitude.
     */
    private fun setCameraListeners() {
        map?.run {
            setOnCameraIdleListener {
                cameraPositionChanged(cameraPosition)
            }

            setOnCameraMoveListener {
                if (cameraPosition.zoom != lastZoomLevel) {
                    lastZoomLevel = cameraPosition.zoom
                    updateGeoFenceSize(GeoUtils.calculateCircleRadius(cameraPosition.target.latitude,
                        presenter.getRadiusMeters(),
                        lastZoomLevel))
                }
            }
        }
    }

    private fun cameraPositionChanged(cameraPosition: CameraPosition) {
        position = cameraPosition.target
        presenter.setCoordinates(cameraPosition.target.latitude, cameraPosition.target.longitude)
    }

    private fun updateGeoFenceSize(radiusInPixels: Int) {
        context?.run {
            // Scales the value by 1.6 and by screen density, then truncates. For example, 50 at
            // density 3.0 gives 240 px.
            val radius = (radiusInPixels * 1.6 * resources.displayMetrics.density).toInt()

            fragmentAddEditPlacesViewBinding?.fenceCircle?.apply {
                visibility = View.GONE
                layoutParams.width = radius
                layoutParams.height = radius
                visibility = View.VISIBLE
            }
        }
    }

    private fun setupFirstLocation() {
        // Needs fine location permission to request a fresh fix and show the last known one.
        // presenter.onNewLocation is called either way.
        if (activity?.checkSelfPermission(permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestNewLocation()
            showCurrentLocation()
        }
        presenter?.onNewLocation()
    }

    private fun requestNewLocation() {
        // Replaces any earlier registration before asking again. The timeout below then bounds how
        // long this listener stays registered.
        removeLocationUpdatesAndRequestNewLocation(provider)

        // stop listening for location updates if none arrives in time
        alarmApplication!!.postDelayed(locateTimeoutRunnable, LOCATION_REQUEST_TIMEOUT)
    }

    /**
     * null with no provider. With no cached fix, it starts a new location request and returns
     * null, so reading this property has a side effect.
     */
    @get:SuppressLint("MissingPermission")
    private val lastKnownLocation: LatLng?
        get() {
            if (provider == null) {
                return null
            }

            val location = locationManager.getLastKnownLocation(provider!!)
            if (location == null) {
                removeLocationUpdatesAndRequestNewLocation(provider)
                return null
            }

            return LatLng(location.latitude, location.longitude)
        }

    private fun animateCameraLatLngTo(latLng: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    private fun removeLocationUpdatesAndRequestNewLocation(provider: String?) {
        if (provider == null) {
            return
        }

        // removeUpdates drops every registration of this listener, so at most one request from
        // here is active. The helper's callback forwards only non-null locations.
        locationManager.removeUpdates(this)
        LocationRequestFragmentHelper.requestLocation(
            activity,
            locationManager,
            provider,
            this
        ) { location: Location? ->
            if (location != null) {
                onLocationChanged(location)
            }
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and createPresenter, plus the saved-state keys for
         * the zoom and its one-shot flag.
         */
        private const val FENCE_ID_EXTRA = "FENCE_ID"
        private const val FENCE_NAME_EXTRA = "FENCE_NAME"
        private const val FENCE_LATITUDE_EXTRA = "FENCE_LATITUDE"
        private const val FENCE_LONGITUDE_EXTRA = "FENCE_LONGITUDE"
        private const val FENCE_RADIUS_EXTRA = "FENCE_RADIUS"
        private const val FENCE_IS_HOME_EXTRA = "FENCE_IS_HOME"
        private const val LAST_ZOOM_LEVEL = "LAST_ZOOM_LEVEL"
        private const val KEEP_ZOOM_LEVEL = "KEEP_ZOOM_LEVEL"

        /**
         * Distinct codes let onDialogFinished and onRequestPermissionsResult tell the results
         * apart.
         */
        private const val ADD_EDIT_PLACE_REQUEST_CODE = 23
        private const val DELETE_CONFIRMATION_REQUEST_CODE = 24
        private const val GEO_CODE_ERROR_REQUEST_CODE = 25
        private const val OUT_OF_RANGE_REQUEST_CODE = 26
        private const val GO_TO_SETTINGS_REQUEST_CODE = 2021
        private const val LOCATION_REQUEST_CODE = 1995

        /**
         * Location timeout in milliseconds, which is 30 seconds.
         */
        private const val LOCATION_REQUEST_TIMEOUT = 30000L

        /**
         * Edit mode. The fence's integer inside radius in meters is stored, and createPresenter
         * passes it on as a Double.
         */
        fun newInstance(
            geoFenceItem: GeoFenceItem
        ): AddEditFenceFragment {
            return AddEditFenceFragment().apply {
                arguments = Bundle().apply {
                    putLong(FENCE_ID_EXTRA, geoFenceItem.fenceId)
                    putString(FENCE_NAME_EXTRA, geoFenceItem.fenceName)
                    putDouble(FENCE_LATITUDE_EXTRA, geoFenceItem.centerLatitude)
                    putDouble(FENCE_LONGITUDE_EXTRA, geoFenceItem.centerLongitude)
                    putInt(FENCE_RADIUS_EXTRA, geoFenceItem.insideRadiusMeters)
                    putBoolean(FENCE_IS_HOME_EXTRA, geoFenceItem.isHome)
                }
            }
        }

        /**
         * Add mode. Only the center is stored, so createPresenter uses the defaults for every
         * other argument.
         */
        fun newInstance(
            latitude: Double,
            longitude: Double
        ): AddEditFenceFragment {
            return AddEditFenceFragment().apply {
                arguments = Bundle().apply {
                    putDouble(FENCE_LATITUDE_EXTRA, latitude)
                    putDouble(FENCE_LONGITUDE_EXTRA, longitude)
                }
            }
        }
    }
}
