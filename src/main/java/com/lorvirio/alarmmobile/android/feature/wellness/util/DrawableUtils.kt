/*
 * Wraps a drawable in a single-layer LayerDrawable whose draw turns the canvas 180 degrees about
 * the point at half the wrapped drawable's bounds width and height.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.util

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

open class DrawableUtils {

    fun getRotatedDrawable(d: Drawable): Drawable {
        return object : LayerDrawable(arrayOf<Drawable>(d)) {
            override fun draw(canvas: Canvas) {
                canvas.save()
                canvas.rotate(
                    180f,
                    d.bounds.width() / 2f,
                    d.bounds.height() / 2f
                )
                super.draw(canvas)
                // Restoring undoes the rotation, so later drawing on the same canvas is not
                // flipped.
                canvas.restore()
            }
        }
    }

    companion object
}
