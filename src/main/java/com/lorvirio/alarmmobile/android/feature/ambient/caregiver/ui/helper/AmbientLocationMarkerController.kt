/*
 * Draws a person's last known location on a Google Map, either as a round photo or initial marker
 * for a precise fix or as a translucent circle for an approximate one. showLocation picks the path
 * from the UI model. Each path removes the other path's shape, then either moves its own visible
 * shape or builds a new one. Precise icons come from a profile photo loaded asynchronously through
 * Glide, or from a drawn nickname initial, so the marker field is set only once that bitmap is
 * ready. The two marker fields carry state across calls, and hiding them makes the next call
 * rebuild rather than update.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateFormat

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.moni.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.util.Locale

class AmbientLocationMarkerController {

    companion object {

        /**
         * Metres in one statute mile. Accuracy values are multiplied by it and halved to get the
         * circle radius in metres.
         */
        private const val CONVERTED_METERS_PER_MILE = 1609.344
    }

    /**
     * Assigned only in the callback of createPreciseLocationMarker, so while a photo is loading it
     * is still null or still the previous marker.
     */
    private var preciseLocationMarker: Marker? = null
    private var approximateLocationMarker: Circle? = null
    private val eventsUtil = AmbientEventsUtil()

    /**
     * Does nothing while no precise marker exists, for example before the photo load has finished.
     */
    fun showPreciseLocationInfoWindow() {
        preciseLocationMarker?.showInfoWindow()
    }

    fun showLocation(
        context: Context,
        googleMap: GoogleMap,
        model: LocationMarkerUiModel,
        shouldUpdateMarker: Boolean,
        showInfoWindow: Boolean = true
    ) {
        // The model flag alone picks the path. showInfoWindow only matters on the precise path.
        if (model.showApproximateLocation) {
            showApproximateLocation(context, googleMap, model, shouldUpdateMarker)
        } else {
            showPreciseLocation(context, googleMap, model, shouldUpdateMarker, showInfoWindow)
        }
    }

    /**
     * Both show paths test isVisible, so after this the next call builds a fresh shape instead of
     * moving the hidden one.
     */
    fun hideMarkers() {
        preciseLocationMarker?.isVisible = false
        approximateLocationMarker?.isVisible = false
    }

    /**
     * Only drops the references without calling remove, so the next show call treats both shapes
     * as absent and builds new ones.
     */
    fun clearMarkers() {
        preciseLocationMarker = null
        approximateLocationMarker = null
    }

    /**
     * The fill is the accent blue with its alpha replaced by an integer resource. Example:
     * accuracy 1.0 gives a radius of 1609.344 / 2 = 804.672 metres.
     */
    private fun addCircleMarkerToMap(context: Context, params: CircleMarkerParams): Circle {
        val baseColor = ContextCompat.getColor(context, R.color.adc_accent_uiblue)

        val fenceCircle = CircleOptions()
            .center(params.locationEventPos)
            .radius(params.accuracy * CONVERTED_METERS_PER_MILE / 2)
            .strokeColor(ContextCompat.getColor(context, R.color.gray_0))
            .strokeWidth(context.resources.getDimension(R.dimen.ambient_location_fence_stroke_width))
            .fillColor(
                Color.argb(
                    context.resources.getInteger(R.integer.ambient_location_circle_color_transparency),
                    Color.red(baseColor),
                    Color.green(baseColor),
                    Color.blue(baseColor)
                )
            )
            .zIndex(1F)

        return params.map.addCircle(fenceCircle)
    }

    /**
     * The nullable result of addMarker is passed back unchanged to the caller's callback.
     */
    fun addMarkerToMap(map: GoogleMap, bitmap: Bitmap, locationEventPos: LatLng): Marker? {
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        val markerOptions = MarkerOptions()
            .position(LatLng(locationEventPos.latitude, locationEventPos.longitude))
            .icon(bitmapDescriptor)
            .anchor(0.5f, 0.5f) // Center of the circle
            .zIndex(1F)
        return map.addMarker(markerOptions)
    }

    /**
     * Builds the icon in three draws on one canvas. First a gray disc, then the photo with SRC_IN
     * so only pixels inside the disc survive, then a white ring with DST_OVER so it is painted
     * only where the canvas is still transparent. The disc radius comes from the width alone, so a
     * non-square input is clipped to a circle of half its width.
     */
    private fun addPreciseLocationMarkerToMap(context: Context, map: GoogleMap, oldBitmap: Bitmap, locationEventPos: LatLng): Marker? {
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_stroke_width)
        val circlePaint = Paint()
        circlePaint.color = ContextCompat.getColor(context, R.color.gray_40)
        circlePaint.isAntiAlias = true

        // Create a bitmap with width and height including the border
        val borderedBitmap =  Bitmap.createBitmap(
            oldBitmap.width + strokeWidth * 2,
            oldBitmap.height + strokeWidth * 2,
            Bitmap.Config.ARGB_8888
        )
        // Worked example: with a 48 px photo and a 4 px stroke the canvas is 56 px. The circle
        // centre is at 28 with radius 24, the photo lands at 4..52, and the ring reaches 54.
        val borderedCanvas = Canvas(borderedBitmap)

        // Draw the circle that masks the original bitmap
        borderedCanvas.drawCircle(
            (oldBitmap.width + strokeWidth * 2) / 2f,
            (oldBitmap.height + strokeWidth * 2) / 2f,
            (oldBitmap.width / 2).toFloat(),
            circlePaint
        )

        // Draw the original bitmap in the center, adjusting for the border width
        val scaledRect = Rect(0, 0, oldBitmap.width, oldBitmap.height)
        val resultRect = Rect(strokeWidth, strokeWidth, oldBitmap.width + strokeWidth, oldBitmap.height + strokeWidth)
        // SRC_IN keeps the source only where the destination already has alpha, which is the gray
        // disc, so the square photo comes out round.
        circlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        borderedCanvas.drawBitmap(oldBitmap, scaledRect, resultRect, circlePaint)

        circlePaint.color = ContextCompat.getColor(context, R.color.white)
        // The stroke is centred on the disc edge, so the half that lies outside the disc is what
        // DST_OVER can still paint.
        circlePaint.strokeWidth = strokeWidth.toFloat()
        circlePaint.style = Paint.Style.STROKE
        circlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) // Draw behind the existing content

        borderedCanvas.drawCircle(
            (oldBitmap.width + strokeWidth * 2) / 2f,
            (oldBitmap.height + strokeWidth * 2) / 2f,
            (oldBitmap.width / 2).toFloat(),
            circlePaint
        )

        // Add the bordered bitmap to the map
        return addMarkerToMap(map, borderedBitmap, locationEventPos)
    }

    /**
     * Does nothing when a precise marker is visible and no update is forced. Otherwise it drops
     * any approximate circle, then either moves the visible marker or builds a new one
     * asynchronously.
     */
    private fun showPreciseLocation(context: Context, map: GoogleMap, uiModel: LocationMarkerUiModel, shouldUpdateMarker: Boolean, showInfoWindow: Boolean) {
        val shouldUpdate = preciseLocationMarker?.isVisible == true

        if (shouldUpdateMarker || !shouldUpdate) {
            approximateLocationMarker?.remove()
            approximateLocationMarker = null

            if (shouldUpdate) {
                updatePreciseLocationMarker(context, uiModel.locationEvent, showInfoWindow)
            } else {
                createPreciseLocationMarker(
                    context,
                    LocationMarkerParams(
                        map,
                        uiModel.locationEvent.toLatLngOrDefault(),
                        uiModel.profilePhotoUrl.orEmpty(),
                        uiModel.nickName.orEmpty()
                    )
                ) { marker ->
                    preciseLocationMarker?.remove()
                    // The previous marker, possibly a hidden one, is removed only here, once the
                    // replacement exists, so the old icon stays on the map while the photo loads.
                    preciseLocationMarker = marker

                    // A freshly built marker is passed through the same update, so it gets the
                    // time title and open info window when asked.
                    updatePreciseLocationMarker(context, uiModel.locationEvent, showInfoWindow)
                }
            }
        }
    }

    /**
     * With a photo URL, the marker is made in Glide's callback at size by size pixels. Without
     * one, it is made at once from the nickname initial. If the photo load fails, onResourceReady
     * never runs, so onMarkerReady is not called and no marker is added.
     */
    private fun createPreciseLocationMarker(context: Context, params: LocationMarkerParams, onMarkerReady: ((Marker?) -> Unit)?) {
        val size = context.resources.getDimensionPixelSize(R.dimen.glyph_size_medium)

        if (params.profilePhotoUrl.isNotEmpty()) {
            val url = Uri.parse(params.profilePhotoUrl)
            Glide.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    // Returning false from both listener methods lets Glide go on to the target as
                    // normal.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(object : CustomTarget<Drawable>(size, size) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val bitmap = (resource as BitmapDrawable).bitmap
                        val marker = addPreciseLocationMarkerToMap(
                            context,
                            params.map,
                            bitmap,
                            params.locationEventPos
                        )
                        onMarkerReady?.invoke(marker)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            val marker = addPreciseLocationMarkerToMap(
                context,
                params.map,
                getNicknameInitialBitmap(context, size, params.nickName),
                params.locationEventPos
            )
            onMarkerReady?.invoke(marker)
        }
    }

    private fun getNicknameInitialBitmap(context: Context, size: Int, nickName: String): Bitmap {
        val bitmap = Bitmap.createBitmap(
            size,
            size,
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).apply {
            // Moves the origin to the bitmap centre, so the initial drawable paints relative to
            // the middle.
            translate((size / 2).toFloat(), (size / 2).toFloat())
            // An empty nickName gives an empty initial. This path is
            // taken whenever the photo URL is empty.
            InitialDrawable(context, nickName.firstOrNull()?.uppercase(Locale.ROOT) ?: "", R.dimen.text_size_extra_large).draw(this)
        }
        return bitmap
    }

    private fun showApproximateLocation(context: Context, map: GoogleMap, uiModel: LocationMarkerUiModel, shouldUpdateMarker: Boolean) {
        // Same rule as the precise path: a visible circle is left alone unless shouldUpdateMarker
        // forces a redraw.
        val shouldUpdate = approximateLocationMarker?.isVisible == true

        if (shouldUpdateMarker || !shouldUpdate) {
            val locationEventPos = LatLng(uiModel.locationEvent?.lat ?: 0.0, uiModel.locationEvent?.long ?: 0.0)
            preciseLocationMarker?.remove()
            preciseLocationMarker = null

            // A null event or accuracy falls back to 2.5, which gives a radius of 2.5 × 1609.344 /
            // 2 = 2011.68 metres.
            val params = CircleMarkerParams(map, locationEventPos, uiModel.locationEvent?.locationAccuracy ?: 2.5)
            if (shouldUpdate) {
                updateApproximateLocationMarker(params)
            } else {
                // Removes a hidden circle left by hideMarkers before adding the new one, since
                // only visible circles are reused.
                approximateLocationMarker?.remove()
                approximateLocationMarker = addCircleMarkerToMap(context, params)
            }
        }
    }

    private fun updatePreciseLocationMarker(context: Context, locationEvent: LocationEvent?, showInfoWindow: Boolean) {
        preciseLocationMarker?.apply {
            // The position is always refreshed. The title is set only when showInfoWindow is true,
            // so a call with false keeps the earlier title.
            position = locationEvent.toLatLngOrDefault()
            if (showInfoWindow) {
                // A missing timestamp is passed as -1L. The clock style follows the device's
                // 24-hour setting.
                title = eventsUtil.getEventTimeFormatted(locationEvent?.locationTs ?: -1L, DateFormat.is24HourFormat(context))
                showInfoWindow()
            }
        }
    }

    private fun updateApproximateLocationMarker(params: CircleMarkerParams) {
        approximateLocationMarker?.apply {
            // Uses the same radius formula as addCircleMarkerToMap, so a moved circle and a newly
            // built one get the same size.
            radius = params.accuracy * CONVERTED_METERS_PER_MILE / 2
            center = params.locationEventPos
            zIndex = 1F
        }
    }

    /**
     * Each coordinate falls back to 0.0 on its own, so a null event or a missing latitude or
     * longitude still yields a LatLng.
     */
    private fun LocationEvent?.toLatLngOrDefault() = LatLng(this?.lat ?: 0.0, this?.long ?: 0.0)

    class CircleMarkerParams(
        val map: GoogleMap,
        val locationEventPos: LatLng,
        val accuracy: Double
    )

    /**
     * Both strings are non-null, with empty meaning absent, because showPreciseLocation passes
     * them through orEmpty.
     */
    class LocationMarkerParams(
        val map: GoogleMap,
        val locationEventPos: LatLng,
        val profilePhotoUrl: String,
        val nickName: String
    )
}
