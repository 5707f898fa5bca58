/*
 * Custom tile that shows a care receiver's location on a caregiver screen, with status text, a
 * relative time and a non-interactive map. Callers call initMap first. Once the map is ready,
 * onMapReady keeps the GoogleMap and notifies the tile callback. Until then, updateMap,
 * updateFences, updateCameraPos and updateFenceIcon silently do nothing. The show* methods switch
 * the tile between a valid state (status text and map visible) and an error state (message,
 * no-location icon and warning icon visible) through two private helpers that toggle the same set
 * of views in opposite ways.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverLocationTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationMarkerController
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesAdapter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

class AmbientCareGiverLocationTileView : ConstraintLayout, OnMapReadyCallback {
    /**
     * Null until onMapReady runs; every map-drawing method checks it and skips its work while it
     * is null.
     */
    private var googleMap: GoogleMap? = null
    private var tileCallback: AmbientTileCallback? = null
    private val displayTimeUtil = AmbientDisplayTimeUtil()
    private val eventsUtil = AmbientEventsUtil()
    private val locationMarkerHelper = AmbientLocationMarkerController()

    /**
     * Assigned in init, which each constructor calls, so it is set before any public method can
     * run.
     */
    private lateinit var viewBinding: AmbientCareGiverLocationTileViewBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        viewBinding =
            AmbientCareGiverLocationTileViewBinding.inflate(LayoutInflater.from(context),
                this,
                true)

        viewBinding.tileHeader.tileHeaderTitle.setText(R.string.ambient_location)
        // Only the constructor taking a Context exists, so this view can be built in code but not
        // inflated from XML attributes.
        viewBinding.dynamicMap.isClickable = false
    }

    /**
     * When fenceStatus is -1, the status and time texts are left as they were, but the fence name
     * is still written and shown. Status values other than 0 and 1 give the empty-string label.
     * The expression returns null when fenceInfo is null, and then nothing changes.
     */
    fun showFenceInfo(fenceInfo: AmbientFenceInfo?) = fenceInfo?.let {
        if (it.fenceStatus != -1) {
            val fenceStatusLabel = when (it.fenceStatus) {
                0 -> R.string.ambient_arrived_at_location
                1 -> R.string.ambient_left_location
                else -> R.string.empty_string
            }
            viewBinding.locationStatus.setText(fenceStatusLabel)
            // The crossing time arrives as a GMT XML date string and is shown relative to now in
            // the system time zone.
            val fenceCrossingDate = BaseStringUtils.parseGmtXmlDate(it.fenceCrossingDateTime)
            viewBinding.locationTime.text = displayTimeUtil.getRelativeTimeInSystemTz(
                fenceCrossingDate.time,
                context.resources)
        }
        viewBinding.locationName.text = it.fenceName
        showValidState(locationNameVisible = View.VISIBLE, timeVisible = View.VISIBLE)
    }

    fun showLastLocation(lastLocationEvent: LocationEvent?) {
        // When there is no event, 2.5 stands in for the accuracy, so the label still depends on
        // useApproximateLocation with the same 10.5F argument.
        val isApproximateLocation =
            eventsUtil.useApproximateLocation(10.5F, lastLocationEvent?.locationAccuracy ?: 2.5)
        val lastLocationLabel = if (isApproximateLocation) {
            R.string.ambient_last_approximate_location
        } else {
            R.string.ambient_last_location
        }
        viewBinding.locationStatus.setText(lastLocationLabel)
        lastLocationEvent?.let {
            val locationTimestamp = it.locationTs
            viewBinding.locationTime.text = displayTimeUtil.getRelativeTimeInSystemTz(
                locationTimestamp,
                context.resources)

            // The accessibility description always uses the plain last-location label, even when
            // the visible label says approximate, and it formats the same timestamp with the extra
            // true argument.
            viewBinding.tileContent.contentDescription =
                context.getString(R.string.ambient_tile_content_description,
                    context.getString(R.string.ambient_last_location),
                    displayTimeUtil.getRelativeTimeInSystemTz(
                        locationTimestamp,
                        context.resources,
                        true))
        }
        // Name stays hidden because only the time visibility is overridden here.
        showValidState(timeVisible = View.VISIBLE)
    }

    fun showPendingUpdate() {
        viewBinding.locationStatus.text = resources.getString(R.string.ambient_pending_update)
        // Default arguments hide both the location name and the time, leaving only the status text
        // and the map.
        showValidState()
    }

    fun showLocationNotShared() {
        showErrorState(R.string.ambient_location_not_shared)
    }

    fun showPrimaryLocationNotAssignedError() {
        showErrorState(R.string.ambient_primary_location_not_assigned)
    }

    /**
     * When the tile is enabled, the navigation arrow is made visible inside the click handler.
     * When it is disabled, the listener is removed and the arrow is hidden at once. The callback
     * is stored in both cases so that onMapReady can notify it.
     */
    fun setTileCallback(callback: AmbientTileCallback, onTileEnabled: Boolean) {
        val headerView = viewBinding.tileHeader
        if (onTileEnabled) {
            headerView.root.setOnClickListener {
                callback.onLocationTileHeaderClicked()
                headerView.tileHeaderNavigationArrow.visibility = View.VISIBLE
            }
        } else {
            headerView.root.setOnClickListener(null)
            headerView.tileHeaderNavigationArrow.visibility = View.GONE
        }
        tileCallback = callback
    }

    fun initMap() {
        viewBinding.dynamicMap.apply {
            // The MapView needs its lifecycle forwarded, so onCreate must be called before
            // getMapAsync. The progress bar stays visible until onMapReady hides it.
            onCreate(null)
            getMapAsync(this@AmbientCareGiverLocationTileView)
        }
        viewBinding.dynamicMapProgressBar.visibility = View.VISIBLE
    }

    override fun onMapReady(googleMap: GoogleMap) {
        viewBinding.dynamicMapProgressBar.visibility = View.GONE
        googleMap.uiSettings.apply {
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
            // The map is a static preview: every gesture and map control is turned off.
            setAllGesturesEnabled(false)
        }

        if (Utils.isDarkThemeActive(resources)) {
            context?.let {
                googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        it,
                        R.raw.night_theme_google_map
                    )
                )
            }
        }

        // The map is stored before the callback fires, so the callback can call updateMap,
        // updateFences or updateCameraPos and have them draw immediately.
        this.googleMap = googleMap
        // Tell the callback that the map is ready
        tileCallback?.onLocationTileMapLoaded()
        viewBinding.dynamicMap.onResume()
    }

    fun updateMap(locationTileModel: AmbientLocationTileModel) {
        val lastLocation = locationTileModel.lastLocation
        // Without a last location, no marker is drawn and the map keeps whatever it showed before.
        if (lastLocation == null) {
            return
        }
        googleMap?.let {
            locationMarkerHelper.showLocation(context = context,
                googleMap = it,
                model = LocationMarkerUiModel().apply {
                    showApproximateLocation = eventsUtil
                        .useApproximateLocation(10.5F, lastLocation.locationAccuracy)
                    locationEvent = lastLocation
                    profilePhotoUrl = locationTileModel.profilePhotoUrl
                    nickName = locationTileModel.nickname
                },
                shouldUpdateMarker = false,
                showInfoWindow = false)
        }
    }

    fun updateFences(fencesList: List<GeoFenceItem>) {
        val map = googleMap
        if (map != null) {
            // Builds an index-to-color-resource map so each fence gets the next color in turn. For
            // example, with four colors the fifth fence wraps back to index 0.
            val placesColors = PlacesAdapter.FENCE_COLOR_IDS.mapIndexed { idx, colorId ->
                idx to colorId
            }.toMap()
            val fencesCircle = mutableListOf<Circle>()
            var colorIdx = 0
            for (fence in fencesList) {
                val colorRes = placesColors[colorIdx % placesColors.size]
                val color = context.getColor(colorRes!!)
                // Each fence becomes a circle of insideRadiusMeters around its center, with a
                // solid stroke and a fill that uses the same color with the configured alpha.
                // Circles accumulate on the map, and earlier ones are not removed.
                fencesCircle.add(map.addCircle(CircleOptions()
                    .center(LatLng(fence.centerLatitude, fence.centerLongitude))
                    .radius(fence.insideRadiusMeters.toDouble())
                    .strokeColor(color)
                    .strokeWidth(resources.getDimension(R.dimen.ambient_location_fence_stroke_width))
                    .fillColor(ColorUtils.setAlphaComponent(color,
                        resources.getInteger(R.integer.ambient_fence_color_transparency)))))
                colorIdx++
            }
        }
    }

    fun updateCameraPos(cameraCenterPos: AmbientLocationMapPosition) {
        val map = googleMap
        if (map != null) {
            // Jumps without animation to the given position at a fixed zoom of 10.5F.
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(cameraCenterPos.lat, cameraCenterPos.long), 10.5F))
        }
    }

    /**
     * Adds a marker for a fence crossing to the map.
     * The marker is a circle with an icon tinted according to the crossing type (arrive:green/left:yellow).
     * @param fenceStatusType 0 for arrive, any other value for left.
     * @param fenceCenterPos The position where the marker should be placed.
     */
    fun updateFenceIcon(fenceStatusType: Int, fenceCenterPos: LatLng) {
        val statusIcon = if (fenceStatusType == 0) {
            R.drawable.icn_wellness_arrive_location
        } else {
            R.drawable.icn_wellness_left_location
        }
        val statusColor = if (fenceStatusType == 0) {
            R.color.ambient_circle_green_color
        } else {
            R.color.ambient_circle_yellow_color
        }

        val size = context.resources.getDimensionPixelSize(R.dimen.ambient_fence_crossing_marker_size)

        // The marker bitmap is square: a gray disc fills it, and the tinted icon is drawn
        // centered. For example, with size 48 and pad 12, the icon bounds run from 12 to 36 on
        // both axes.
        val markerBitMap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(markerBitMap)
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.gray_0)

        canvas.drawCircle((size / 2).toFloat(), (size / 2).toFloat(), (size / 2).toFloat(), paint)
        val pad = context.resources.getDimensionPixelSize(R.dimen.ambient_fence_crossing_marker_icon_half_size)

        val left = (size / 2) - pad
        val right = (size / 2) + pad
        val icon = ContextCompat.getDrawable(context, statusIcon)
        // If the drawable cannot be loaded, the marker is still added as a plain gray disc.
        icon?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, statusColor))
            icon.setBounds(left, left, right, right)
            icon.draw(canvas)
        }

        googleMap?.let {
            locationMarkerHelper.addMarkerToMap(it, markerBitMap, fenceCenterPos)
        }
    }

    /**
     * Both visibility parameters default to GONE, so callers show the name or time only by passing
     * VISIBLE explicitly.
     */
    private fun showValidState(locationNameVisible: Int = View.GONE,
        timeVisible: Int = View.GONE) {
        viewBinding.locationName.visibility = locationNameVisible
        viewBinding.locationStatus.visibility = View.VISIBLE
        viewBinding.locationTime.visibility = timeVisible
        viewBinding.dynamicMap.visibility = View.VISIBLE

        viewBinding.locationErrorMessage.visibility = View.GONE
        viewBinding.noLocationIcon.visibility = View.GONE
        viewBinding.tileHeader.tileHeaderWarningIcon.visibility = View.GONE
    }

    /**
     * Hides the map along with the texts, so an error tile shows no map even after it has loaded.
     */
    private fun showErrorState(errorMessageLabel: Int) {
        viewBinding.locationName.visibility = View.GONE
        viewBinding.locationStatus.visibility = View.GONE
        viewBinding.locationTime.visibility = View.GONE
        viewBinding.dynamicMap.visibility = View.GONE

        viewBinding.locationErrorMessage.setText(errorMessageLabel)
        viewBinding.locationErrorMessage.visibility = View.VISIBLE
        viewBinding.noLocationIcon.visibility = View.VISIBLE
        viewBinding.tileHeader.tileHeaderWarningIcon.visibility = View.VISIBLE
    }
}
