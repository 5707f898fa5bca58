/*
 * Hosts a map-based screen where the user places a circular fence by panning the map under a fixed
 * center pin and sizes it with buttons or a typed radius. The host must call setupLocationManager
 * and setData, then setupMap, and must forward its lifecycle calls to the MapView. The
 * GeoFenceItem in fence is the shared state: camera moves write its center, radius changes write
 * insideRadiusMeters, and the continue button reports both to the listener. The overlay circle is
 * an ordinary view. Its pixel size is recomputed from the radius in meters, the latitude and the
 * zoom whenever the radius or the zoom changes. radius, minRadius, maxRadius and defRadius hold
 * the values returned by GeoUtils.convertToRadiusKmOrMi, while the fence stores whole meters.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupGeoFenceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.RadiusFormatter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BorderedOvalDrawable
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The suppression covers the radius field's touch listener, which returns false without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ConfirmHomeFenceCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnMapReadyCallback {

    /**
     * This field is assigned only in setupLocationManager. requestNewLocation reads it when the
     * map becomes ready, so setupLocationManager must run first or the lateinit access throws.
     */
    private lateinit var alarmApplication: AlarmApplication
    /**
     * The binding is inflated and attached to this layout during property initialization, which
     * runs before the init block at the end of the class.
     */
    private val layoutBinding = NewUserSetupGeoFenceLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var currentLocation: LatLng? = null
    private var defRadius: Double = 0.0
    private val radiusFormatter = RadiusFormatter()
    private var fence: GeoFenceItem? = null
    private var geoFenceLatitude = 0.0
    private var geoFenceLongitude = 0.0
    private var isCommercial = false
    private var isMetric = false
    /**
     * Holds the last camera zoom seen, starting at 0f. Circle sizing and restored fences read it.
     */
    private var lastZoomLevel = 0f
    private lateinit var locateTimeoutRunnable: Runnable
    private lateinit var locationManager: LocationManager
    private var map: GoogleMap? = null
    private var maxRadius = 0.0
    private var minRadius = 0.0
    /**
     * The continue button, radius entry and location requests all use this listener, so it must be
     * set through setupLocationManager before any of them run.
     */
    private lateinit var onActionNeededListener: OnActionNeededListener
    /**
     * This stays null when no enabled provider matches the criteria. In that case
     * getLastKnownLocation returns null and requestNewLocation does nothing.
     */
    private var provider: String? = null
    private var radius = 0.0
    /**
     * This is set only when setData receives an address and nonzero coordinates. It controls the
     * return-to-address button.
     */
    private var savedLocation: LatLng? = null
    private var streetAddress: String? = null
    /**
     * onStop sets this to true when a fence exists, so a later onMapReady restores that fence
     * instead of locating the user again.
     */
    private var useFenceForLocation = false
    private var mapInitSuccessfully = false
    /**
     * This is assigned at the end of the init block from MapsInitializer.initialize, and setupMap
     * reads it.
     */
    private var connectionResult: Int

    /**
     * RadiusFormatter derives the new radius from the typed text, the current radius and the
     * bounds, and calls the lambda to report an out-of-range value.
     */
    private fun radiusEntered(radiusText: String) {
        radius = radiusFormatter.radiusEntered(radiusText, radius, minRadius, maxRadius) {
            onActionNeededListener.showRadiusOutsideRangeError(minRadius, maxRadius)
        }
        // Each button is enabled only while the radius is strictly inside the bounds. For example,
        // with min 0.1 and max 2.0, a radius of 0.1 disables decrease and leaves increase enabled.
        enableRadiusButtons(radius > minRadius, radius < maxRadius)
        fence?.let {
            updateRadiusTextAndFenceSize(it.centerLatitude, radius)
            // The zoom is chosen to fit the new radius. The camera move listener then resizes the
            // circle as the zoom animates.
            animateCameraZoomTo(GeoUtils.getZoomLevel(it.centerLatitude, GeoUtils.convertToRadiusMeters(isMetric, radius)))
        }

        onActionNeededListener.hideKeyboard()
    }

    private fun clearRadiusText() {
        layoutBinding.newUserSetupRadiusText.setText("")
    }

    private fun increaseRadiusPressed() {
        changeRadius(true)
    }

    private fun decreaseRadiusPressed() {
        changeRadius(false)
    }

    /**
     * Does nothing until setData has created a fence. RadiusFormatter chooses the stepped value
     * from the bounds and the default.
     */
    private fun changeRadius(isIncrease: Boolean) {
        fence?.run {
            radius = radiusFormatter.changeRadius(isIncrease, radius, minRadius, defRadius, maxRadius)
            enableRadiusButtons(radius > minRadius, radius < maxRadius)
            updateRadiusTextAndFenceSize(centerLatitude, radius)
        }
    }

    private fun updateRadiusText(radius: Double, isMetric: Boolean) {
        layoutBinding.newUserSetupRadiusText.setText(GeoUtils.getRadiusText(radius, isMetric, context))
    }

    private fun enableRadiusButtons(enableDecrease: Boolean, enableIncrease: Boolean) {
        layoutBinding.newUserSetupDecreaseRadiusButton.isEnabled = enableDecrease
        layoutBinding.newUserSetupIncreaseRadiusButton.isEnabled = enableIncrease
    }

    /**
     * The rounded meter value stored here is the fence radius reported on continue. For example,
     * 804.67 meters is stored as 805.
     */
    private fun updateRadiusTextAndFenceSize(latitude: Double, radius: Double) {
        val radiusMeters = GeoUtils.convertToRadiusMeters(isMetric, radius)
        fence?.run {
            insideRadiusMeters = radiusMeters.roundToInt()
        }

        // The circle is sized for lastZoomLevel, the zoom at the last camera move.
        updateGeoFenceSize(GeoUtils.calculateCircleRadius(latitude, radiusMeters, lastZoomLevel))
        updateRadiusText(radius, isMetric)
    }

    private fun returnToAddressPressed() {
        savedLocation?.let {
            // lastZoomLevel is set before the animation starts, so the radius-based circle sizing
            // uses the target zoom.
            val zoomLevel = GeoUtils.getZoomLevel(it.latitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
            lastZoomLevel = zoomLevel
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, zoomLevel))
            // The button is hidden immediately. Later camera moves re-evaluate it against the
            // threshold.
            setReturnToSavedAddressGone()
        }
    }

    /**
     * Stores the collaborators and picks the best enabled provider: fine accuracy from version 12,
     * coarse below it, low power in both cases.
     */
    fun setupLocationManager(
        onActionNeededListener: OnActionNeededListener,
        alarmApplication: AlarmApplication,
        locationManager: LocationManager,
        locateTimeoutRunnable: Runnable
    ) {
        this.onActionNeededListener = onActionNeededListener
        this.alarmApplication = alarmApplication
        this.locationManager = locationManager
        val criteria = Criteria().apply {
            accuracy = if (BaseVersionUtils.isVersionAtLeast12()) Criteria.ACCURACY_FINE else Criteria.ACCURACY_COARSE
            powerRequirement = Criteria.POWER_LOW
        }

        provider = this.locationManager.getBestProvider(criteria, true)
        this.locateTimeoutRunnable = locateTimeoutRunnable
    }

    /**
     * The MapView must receive onCreate with the saved state. The map is initialized only if the
     * Play services result is valid, and only after the view's first layout.
     */
    fun setupMap(savedInstanceState: Bundle?) {
        with(layoutBinding) {
            newUserSetupFenceMap.onCreate(savedInstanceState)
            mapInitSuccessfully = BaseVersionUtils.isPlayServicesResultValid(connectionResult)

            if (mapInitSuccessfully) {
                val treeObserver = newUserSetupFenceMap.viewTreeObserver
                // wait for the map view to be laid out before initializing the map
                treeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself so initMap runs once, not on every later
                        // layout pass.
                        newUserSetupFenceMap.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        initMap()
                    }
                })
            }
        }
    }

    /**
     * Reuses an existing map directly or requests one asynchronously. Both paths end in
     * onMapReady.
     */
    fun initMap() {
        if (!mapInitSuccessfully) {
            return
        }

        val currentMap = map
        if (currentMap == null) {
            layoutBinding.newUserSetupFenceMap.getMapAsync(this)
        } else {
            onMapReady(currentMap)
        }
    }

    /**
     * Enabling the my-location layer needs location permission at runtime, which the caller must
     * already hold.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Rotation gestures are turned off.
        map?.uiSettings?.isRotateGesturesEnabled =  false
        map?.uiSettings?.setMapToolbarEnabled(false)
        map?.isMyLocationEnabled = true
        map?.uiSettings?.setMyLocationButtonEnabled(false)
        // This fires on every frame of camera movement, keeping the fence center and the circle
        // size in step with the map.
        map?.setOnCameraMoveListener {
            map?.let {
                cameraPositionChanged(it.cameraPosition)
            }
        }

        layoutBinding.newUserSetupFenceCircle.background = BorderedOvalDrawable(
            ContextCompat.getColor(context, R.color.user_engagement_geo_fence_color)
        )

        // Positions the camera only after the map exists, because moveCamera on a null map does
        // nothing.
        setupFirstLocation()
    }

    /**
     * @param address
     * the address to set and show next to the pin location on the map. If it is empty,
     * the GeoFence will be centered on the user's location
     */
    fun setStreetAddress(address: String) {
        // Shows the address row. An empty string still makes the row visible.
        streetAddress = address
        layoutBinding.newUserSetupAddressDescriptionText.visibility = View.VISIBLE
        layoutBinding.newUserSetupAddress.visibility = View.VISIBLE
        layoutBinding.newUserSetupAddress.text = address
    }

    /**
     * Chooses among three starting positions. A restored fence reuses lastZoomLevel. With no
     * address, the camera centers on the last known device location. Otherwise, the camera centers
     * on the fence coordinates from setData at a zoom that fits the radius.
     */
    private fun setupFirstLocation() {
        if (useFenceForLocation) {
            fence?.run {
                moveCameraUpdateFence(centerLatitude, centerLongitude, lastZoomLevel, insideRadiusMeters)
            }

            return
        }

        if (streetAddress.isNullOrEmpty()) {
            // Starts a fresh location request with its timeout before reading the last known fix.
            requestNewLocation()
            myLocationPressed()
            currentLocation?.run {
                fence?.run {
                    moveCameraUpdateFence(
                        latitude,
                        currentLocation?.longitude,
                        GeoUtils.getZoomLevel(centerLatitude, insideRadiusMeters.toDouble()),
                        insideRadiusMeters
                    )
                }
            }
        } else {
            fence?.run {
                moveCameraUpdateFence(
                    centerLatitude,
                    centerLongitude,
                    GeoUtils.getZoomLevel(centerLatitude, insideRadiusMeters.toDouble()),
                    insideRadiusMeters
                )
            }
        }
    }

    /**
     * Moves the fence center to the last known fix and animates the camera there at a zoom that
     * fits the current radius. Does nothing when there is no fix.
     */
    private fun myLocationPressed() {
        currentLocation = getLastKnownLocation()
        currentLocation?.let { currentLocation ->
            fence?.run {
                centerLatitude = currentLocation.latitude
            }
            fence?.centerLongitude = currentLocation.longitude
            val zoom = GeoUtils.getZoomLevel(
                currentLocation.latitude,
                GeoUtils.convertToRadiusMeters(isMetric, radius)
            )
            lastZoomLevel = zoom
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoom))
        }
    }

    private fun animateCameraZoomTo(zoom: Float) {
        map?.animateCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    fun animateCameraLatLngTo(position: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newLatLng(position))
    }

    /**
     * Location permission is assumed here, as in onMapReady.
     */
    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): LatLng? {
        val checkedProvider = provider ?: return null
        val lastKnownLocation = locationManager.getLastKnownLocation(checkedProvider)
        // With no cached fix, the listener is asked to drop the old updates and request a new
        // location.
        if (lastKnownLocation == null) {
            removeLocationUpdates(checkedProvider)
            return null
        }

        return LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
    }

    private fun requestNewLocation() {
        provider?.let {  currentProvider ->
            removeLocationUpdates(currentProvider)
            // The timeout runnable is posted on the application with a 30 second delay.
            alarmApplication.postDelayed(locateTimeoutRunnable, GET_LOCATION_TIMEOUT_MS)
        }
    }

    private fun removeLocationUpdates(currentProvider: String) {
        onActionNeededListener.removeLocationUpdatesAndRequestNewLocation(currentProvider)
    }

    /**
     * Does nothing if any argument is null. The camera jumps without animation, and the circle is
     * sized for the given zoom.
     */
    private fun moveCameraUpdateFence(
        mapLatitude: Double?,
        mapLongitude: Double?,
        mapZoomLevel: Float,
        fenceRadiusMeters: Int?
    ) {
        if (mapLatitude == null || mapLongitude == null || fenceRadiusMeters == null) {
            return
        }

        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mapLatitude, mapLongitude), mapZoomLevel))
        val radiusHalfDp = GeoUtils.calculateCircleRadius(mapLatitude, fenceRadiusMeters.toDouble(), mapZoomLevel)
        // The half-size in dp is doubled and converted to pixels. For example, 60 dp at density
        // 2.0 gives 240 px.
        val newSize = ((radiusHalfDp * 2) * context.resources.displayMetrics.density).toInt()

        with(layoutBinding.newUserSetupFenceCircle) {
            // Assigning the layoutParams fields in place does not request layout by itself.
            // Toggling visibility makes the new size take effect.
            visibility = View.GONE
            layoutParams.width = newSize
            layoutParams.height = newSize
            visibility = View.VISIBLE
        }
    }

    /**
     * Bounds are converted once here. The fence is created only on the first call, so a restored
     * fence keeps its radius and center.
     */
    fun setData(
        minimumRadius: Double,
        maximumRadius: Double,
        defaultRadius: Double,
        isCommercial: Boolean,
        geoFenceLatitude: Double,
        geoFenceLongitude: Double,
        streetAddress: String?,
        isMetric: Boolean
    ) {
        this.minRadius = GeoUtils.convertToRadiusKmOrMi(minimumRadius, isMetric)
        this.maxRadius = GeoUtils.convertToRadiusKmOrMi(maximumRadius, isMetric)
        this.defRadius = GeoUtils.convertToRadiusKmOrMi(defaultRadius, isMetric)
        this.isCommercial = isCommercial
        this.geoFenceLatitude = geoFenceLatitude
        this.geoFenceLongitude = geoFenceLongitude
        this.isMetric = isMetric

        if (fence == null) {
            fence = GeoFenceItem()
            useFenceForLocation = false
            radius = defRadius
            // The fence takes defaultRadius unconverted, while radius takes the converted
            // defRadius.
            fence?.insideRadiusMeters = defaultRadius.roundToInt()
        }

        // A coordinate of exactly 0.0 is treated as absent, so no saved location or address is
        // shown.
        if (!streetAddress.isNullOrEmpty() && geoFenceLatitude != 0.0 && geoFenceLongitude != 0.0) {
            savedLocation = LatLng(geoFenceLatitude, geoFenceLongitude)
            // A fence restored after onStop keeps its center rather than being moved back to the
            // saved coordinates.
            if (!useFenceForLocation) {
                fence?.centerLatitude = geoFenceLatitude
                fence?.centerLongitude = geoFenceLongitude
            }

            setStreetAddress(streetAddress)
        }

        if (isCommercial) {
            layoutBinding.newUserSetupPageHeader.setText(R.string.new_user_setup_confirm_geo_fence_commercial_header)
            layoutBinding.newUserSetupPageDescription.setText(R.string.new_user_setup_confirm_geo_fence_commercial_description)
        } else {
            layoutBinding.newUserSetupPageHeader.setText(R.string.new_user_setup_confirm_geo_fence_home_header)
            layoutBinding.newUserSetupPageDescription.setText(R.string.new_user_setup_confirm_geo_fence_home_description)
        }

        // Brings the radius text and buttons in line with the current radius, which is unchanged
        // when the fence already existed.
        updateRadiusText(radius, isMetric)
        enableRadiusButtons(radius > minRadius, radius < maxRadius)
    }

    /**
     * Marks an existing fence as restorable, so a later onMapReady keeps its position.
     */
    fun onStop() {
        if (fence != null) {
            useFenceForLocation = true
        }
    }

    private fun cameraPositionChanged(cameraPosition: CameraPosition) {
        // The fence center always follows the camera target, so the center pin marks the fence.
        fence?.centerLatitude = cameraPosition.target.latitude
        fence?.centerLongitude = cameraPosition.target.longitude
        savedLocation?.let { saved ->
            val isEqualLocation = (abs(cameraPosition.target.longitude - saved.longitude) < LOCATION_DIFFERENCE_THRESHOLD)
                    && (abs(cameraPosition.target.latitude - saved.latitude) < LOCATION_DIFFERENCE_THRESHOLD)

            if (isEqualLocation) {
                setReturnToSavedAddressGone()
            } else {
                setReturnToSavedAddressVisible()
            }
        }

        // Only zoom changes resize the circle. Panning at a constant zoom leaves the size as it
        // is, and with no fence the radius is taken as 0 meters.
        if (cameraPosition.zoom != lastZoomLevel) {
            lastZoomLevel = cameraPosition.zoom
            val radiusHalfDp = GeoUtils.calculateCircleRadius(
                cameraPosition.target.latitude,
                fence?.insideRadiusMeters?.toDouble() ?: 0.0,
                lastZoomLevel
            )

            updateGeoFenceSize(radiusHalfDp)
        }
    }

    /**
     * Uses the same dp-to-pixel sizing and visibility toggle as moveCameraUpdateFence.
     */
    private fun updateGeoFenceSize(radiusHalfDp: Int) {
        val newSize = (radiusHalfDp * 2 * context.resources.displayMetrics.density).toInt()

        with(layoutBinding.newUserSetupFenceCircle) {
            visibility = View.GONE
            layoutParams.width = newSize
            layoutParams.height = newSize
            visibility = View.VISIBLE
        }
    }

    private fun setReturnToSavedAddressVisible() {
        layoutBinding.newUserSetupReturnSavedAddress.visibility = VISIBLE
    }

    private fun setReturnToSavedAddressGone() {
        layoutBinding.newUserSetupReturnSavedAddress.visibility = GONE
    }

    /**
     * This and the following methods forward host lifecycle events that a MapView requires.
     */
    fun onResume() {
        layoutBinding.newUserSetupFenceMap.onResume()
    }

    fun onPause() {
        layoutBinding.newUserSetupFenceMap.onPause()
    }

    fun onDestroyView() {
        layoutBinding.newUserSetupFenceMap.onDestroy()
        // Clearing the map makes the next initMap request a new one asynchronously.
        map = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        layoutBinding.newUserSetupFenceMap.onSaveInstanceState(outState)
    }

    fun onLowMemory() {
        layoutBinding.newUserSetupFenceMap.onLowMemory()
    }

    /**
     * Callbacks implemented by the host screen, which this view cannot perform itself.
     */
    interface OnActionNeededListener {
        fun removeLocationUpdatesAndRequestNewLocation(currentProvider: String)
        fun continueButtonPressed(geoFenceLatitude: Double, geoFenceLongitude: Double, fenceRadius: Int)
        fun showRadiusOutsideRangeError(minRadius: Double, maxRadius: Double)
        fun hideKeyboard()
    }

    companion object {
        private const val GET_LOCATION_TIMEOUT_MS = 30000L

        // max lat/lng difference for the camera to count as being on the saved address
        private const val LOCATION_DIFFERENCE_THRESHOLD = 0.0005
    }

    init {
        // Reports the fence center and radius in meters. Nothing is reported before setData has
        // created a fence.
        layoutBinding.userEngagementContinueButton.setOnClickListener {
            fence?.run {
                onActionNeededListener.continueButtonPressed(centerLatitude, centerLongitude, insideRadiusMeters)
            }
        }

        layoutBinding.newUserSetupDecreaseRadiusButton.setOnClickListener { decreaseRadiusPressed() }
        layoutBinding.newUserSetupIncreaseRadiusButton.setOnClickListener { increaseRadiusPressed() }

        //clear the radius text on press otherwise you have to erase what's there manually
        layoutBinding.newUserSetupRadiusText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                clearRadiusText()
            }
            false
        }

        //we only care about the radius entered, so we check for it only when the keyboard's done action is sent
        layoutBinding.newUserSetupRadiusText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                radiusEntered(layoutBinding.newUserSetupRadiusText.text.toString())
                // Consuming the done action keeps the field from applying the default editor
                // handling.
                return@setOnEditorActionListener true
            }

            false
        }

        layoutBinding.newUserSetupReturnSavedAddress.setOnClickListener { returnToAddressPressed() }

        BaseBrandingUtils.setImageViewTint(
            layoutBinding.newUserSetupCurrentLocation,
            ContextCompat.getColor(context, R.color.car_location_blue)
        )
        BaseBrandingUtils.setImageViewTint(
            layoutBinding.newUserSetupFencePin,
            ContextCompat.getColor(context, R.color.white)
        )

        layoutBinding.newUserSetupCurrentLocation.setOnClickListener { myLocationPressed() }
        layoutBinding.newUserSetupPropertyGeoFence.text = BaseStringUtils.fromHtml(
            context.getString(R.string.new_user_setup_confirm_geo_fence_property_geo_fence)
        )

        // Initializing maps here gives setupMap a result to check before the map view is used.
        connectionResult = MapsInitializer.initialize(context)
    }
}
