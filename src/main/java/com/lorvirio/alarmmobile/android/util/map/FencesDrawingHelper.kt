/*
 * Draws geofences onto a Google map. For each fence it adds a circle of the fence's inside radius
 * and a marker that carries the fence as its tag. When labels are on, it also adds a second marker
 * that shows the fence name on a rounded badge. Colors cycle through the adapter's fence color
 * list by position. The attributes object holds the fill alpha, the label switch, the icon size
 * and the home test, and can be changed before drawFences runs. A null map turns every add into a
 * no-op.
 */
package com.lorvirio.alarmmobile.android.util.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesAdapter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DrawableUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class FencesDrawingHelper(
    private val context: Context,
    private val map: GoogleMap?,
    var attributes: FenceDrawingAttributes = FenceDrawingAttributes(context.resources.getInteger(R.integer.ambient_fence_color_transparency))
) {

    companion object

    fun drawFences(items: List<GeoFenceItem>, isCommercial: Boolean) {
        items.forEachIndexed { index: Int, fence: GeoFenceItem ->
            val latLng = LatLng(fence.centerLatitude, fence.centerLongitude)
            // The index modulo the palette size wraps the colors: with a palette of 4, the fifth
            // fence reuses the first color.
            val color = context.getColor(PlacesAdapter.FENCE_COLOR_IDS[index % PlacesAdapter.FENCE_COLOR_IDS.size])

            map?.addCircle(CircleOptions()
                .center(latLng)
                .radius(fence.insideRadiusMeters.toDouble())
                .strokeColor(color)
                .strokeWidth(context.resources.getDimension(R.dimen.ambient_location_fence_stroke_width))
                .fillColor(Color.argb(attributes.alphaForFillIcon, Color.red(color), Color.green(color), Color.blue(color))))

            val options =
                MarkerOptions()
                    .position(latLng)
                    .visible(true)
                    .title(fence.fenceName)

            // Home fences get a square glyph, the commercial one when isCommercial is true. Other
            // fences get a white-outlined location pin tinted with the fence color.
            if (attributes.isHomeCheck(fence)) {
                val icon = if (isCommercial) R.drawable.icn_scenes_commercial_open else R.drawable.icn_thermostat_home
                options.icon(DrawableUtils.fromResourceToBitmapWithSize(context, color, icon, attributes.fenceIconSize, attributes.fenceIconSize))
            } else {
                options.icon(DrawableUtils.fromResourceToBitmap(context, color, context.getColor(R.color.white), R.drawable.icn_location, R.drawable.icn_location_outline))
            }

            // The fence is stored as the marker tag so that a marker can be mapped back to its
            // fence. Label markers get no tag.
            map?.addMarker(options)?.tag = fence

            if (attributes.showLabels) {
                val labelOptions =
                    MarkerOptions()
                        .position(latLng)
                        .visible(true)
                        .icon(getBitmapTextMarker(context, fence.fenceName, color))
                        .anchor(0.5f, 0f)
                map?.addMarker(labelOptions)
            }
        }
    }

    /**
     * Sizes the bitmap to fit the text. The width is the measured text width plus twice the
     * horizontal padding. The height is the text size plus twice the bottom padding. Both are
     * truncated to Int.
     */
    private fun getBitmapTextMarker(context: Context, text: String, backgroundColor: Int): BitmapDescriptor {
        val textSize = context.resources.getDimension(R.dimen.text_size_small)
        val paddingHorizontalPx = context.resources.getDimension(R.dimen.ambient_fence_label_horizontal_padding)
        val paddingVerticalPx = context.resources.getDimension(R.dimen.ambient_fence_label_bottom_padding) * 2
        val cornerRadius = context.resources.getDimension(R.dimen.ambient_fence_label_corner_radius)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            this.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            this.color = ContextCompat.getColor(context, android.R.color.white)
        }

        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = backgroundColor
        }

        val textWidth = textPaint.measureText(text)
        val width = (textWidth + (paddingHorizontalPx * 2)).toInt()
        val height = (textSize + paddingVerticalPx).toInt()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw the rounded rect background.
        canvas.drawRoundRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            cornerRadius, cornerRadius, backgroundPaint
        )

        // Draw the text.
        canvas.drawText(text, paddingHorizontalPx, canvas.height - paddingVerticalPx, textPaint)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    class FenceDrawingAttributes(val alphaForFillIcon: Int) {

        var showLabels: Boolean = false

        /**
         * This is a dimension resource id, not pixels. It is passed as both width and height for
         * the home icon.
         */
        var fenceIconSize = R.dimen.glyph_size_medium

        var isHomeCheck: (GeoFenceItem) -> Boolean = { it: GeoFenceItem -> it.isHome }
    }
}
