/*
 * Renders drawable resources into bitmaps for map markers, tinting them and wrapping the result in
 * a Maps BitmapDescriptor. One function draws a tinted base at its intrinsic size and can stack a
 * tinted overlay, centred horizontally, on top of it. The other draws a single drawable at a size
 * read from dimension resources. Both fall back to the default marker when the main drawable
 * cannot be loaded, so neither ever returns null despite the nullable return type.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object DrawableUtils {
    
    /**
     * Convert drawable to be openned on the map as BitmapDescriptor to render an SVG asset. Also provide the option to super-impose a second SVG on top of the
     * base SVG. Useful when tinting an SVG one color e.g. blue on top of several other SVGs to make an SVG e.g. a marker with a blue background.
     */
    fun fromResourceToBitmap(
        context: Context,
        primarySvgTintColor: Int,
        overlaySvgTintColor: Int,
        primarySvgResId: Int,
        secondarySvgResId: Int
    ): BitmapDescriptor? {
        var bitmapDescriptor: BitmapDescriptor? = null
        
        ContextCompat.getDrawable(
            context,
            primarySvgResId
        )?.let {
            // Bounds must be set before draw(). Using the intrinsic size makes the drawable fill
            // exactly the bitmap created next, which has the same dimensions.
            it.setBounds(
                0,
                0,
                it.getIntrinsicWidth(),
                it.getIntrinsicHeight()
            )
            
            // The drawable needs a positive intrinsic width and height, because createBitmap
            // throws for zero or negative sizes. ARGB_8888 keeps an alpha channel, so pixels the
            // drawable leaves unpainted stay transparent on the map.
            val bitmap = Bitmap.createBitmap(
                it.getIntrinsicWidth(),
                it.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
            )
            
            val canvas = Canvas(bitmap)
            DrawableCompat.setTint(
                it,
                primarySvgTintColor
            )
            it.draw(canvas)
            
            // The overlay is drawn onto the same canvas after the base, so it covers it. If the
            // overlay resource cannot be loaded, only the tinted base is kept.
            ContextCompat.getDrawable(
                context,
                secondarySvgResId
            )?.let { overlayDrawable ->
                val leftMargin: Int =
                    (it.intrinsicWidth - overlayDrawable.intrinsicWidth) / 2
                
                // leftMargin centres the overlay horizontally: for example, a 48 px base and a 24
                // px overlay give 12, so the overlay spans x 12 to 36. An overlay wider than the
                // base gets a negative margin and is squeezed to the base's width. Its height
                // stays its own, anchored at the top edge.
                overlayDrawable.setBounds(
                    leftMargin,
                    0,
                    it.getIntrinsicWidth() - leftMargin,
                    overlayDrawable.getIntrinsicHeight()
                )
                DrawableCompat.setTint(
                    overlayDrawable,
                    overlaySvgTintColor
                )
                overlayDrawable.draw(canvas)
            }
            
            bitmapDescriptor =
                BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        
        // This branch is reached only when the primary drawable could not be loaded.
        if (bitmapDescriptor == null) {
            bitmapDescriptor =
                BitmapDescriptorFactory.defaultMarker()
        }
        return (bitmapDescriptor as BitmapDescriptor)
    }
    
    /**
     * Renders a tinted drawable at the given dimension sizes as a map marker.
     */
    fun fromResourceToBitmapWithSize(
        context: Context,
        tintColor: Int,
        drawableResId: Int,
        widthResId: Int,
        heightResId: Int
    ): BitmapDescriptor? {
        var bitmapDescriptor: BitmapDescriptor? = null
        
        ContextCompat.getDrawable(
            context,
            drawableResId
        )?.let {
            // getDimensionPixelSize converts the dimension resources to whole pixels for the
            // current density. The drawable is then stretched to this box, regardless of its
            // intrinsic size or aspect ratio.
            val w = context.resources.getDimensionPixelSize(widthResId)
            val h = context.resources.getDimensionPixelSize(heightResId)
            
            it.setBounds(
                0,
                0,
                w,
                h
            )
            
            val bitmap =
                Bitmap.createBitmap(
                    w,
                    h,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            DrawableCompat.setTint(
                it,
                tintColor
            )
            it.draw(canvas)
            bitmapDescriptor =
                BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        
        if (bitmapDescriptor == null) {
            bitmapDescriptor =
                BitmapDescriptorFactory.defaultMarker()
        }
        return (bitmapDescriptor as BitmapDescriptor)
    }
}
