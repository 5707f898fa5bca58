/*
 * Draws a 270-degree arc gauge: a light gray track, a colored fill proportional to currentValue
 * between minValue and maxValue, and optionally a ring-and-dot marker at markerValue. Every public
 * setter calls invalidate, so changing any property redraws on the next frame. Values outside the
 * range are clamped to the arc's ends. All sizes come from fixed dp constants converted to pixels
 * in the companion object.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils

import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class GaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint()
    private val gaugeBounds = RectF()
    private val markerBorderBounds: Rect = Rect()
    private val markerCenterBounds: Rect = Rect()

    /**
     * Either marker drawable may fail to load; onDraw then skips the marker rather than failing.
     */
    private val markerBorder: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.circle_white_outlined
    )
    private val markerCenter: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.icn_circle_filled
    )

    /**
     * With the default range 0 to 100, the default 50 fills half the arc.
     */
    var currentValue = 50f
        set(value) {
            field = value
            invalidate()
        }

    var minValue = 0f
        set(value) {
            field = value
            invalidate()
        }

    var maxValue = 100f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Holds a color resource id, not a color int; it is resolved with ContextCompat.getColor on
     * every draw.
     */
    @ColorRes
    var fillColor = R.color.adc_accent_blue
        set(value) {
            field = value
            invalidate()
        }

    var showMarker = false
        set(value) {
            field = value
            invalidate()
        }

    var markerValue = 50f
        set(value) {
            field = value
            invalidate()
        }

    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = STROKE_WIDTH
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val left = HORIZONTAL_MARGIN
        val top = TOP_MARGIN
        val right = width - HORIZONTAL_MARGIN
        val bottom = height - BOTTOM_MARGIN
        gaugeBounds.set(left, top, right, bottom)

        paint.color = ContextCompat.getColor(context, R.color.light_gray)
        // Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 runs
        // from lower left over the top to lower right, leaving a 90-degree gap at the bottom.
        canvas.drawArc(gaugeBounds, 135f, 270f, false, paint)
        paint.color = ContextCompat.getColor(context, fillColor)
        canvas.drawArc(gaugeBounds, 135f, getAngularDisplacementDeg(currentValue), false, paint)

        if (showMarker && markerBorder != null && markerCenter != null) {
            val centerX = width / 2f
            // The arc's oval spans TOP_MARGIN to height minus BOTTOM_MARGIN, so its center is
            // height/2 shifted by half the margin difference; for example, a height of 200 px with
            // margins of 16 and 4 gives 100 + 6 = 106.
            val centerY = (height / 2f) + (top - BOTTOM_MARGIN) / 2
            // This is the oval's horizontal radius; it matches the vertical one only when the
            // inner area left after the margins is square.
            val radius = centerX - HORIZONTAL_MARGIN

            // Uses the same angle convention as drawArc; a markerValue at the middle of the range
            // gives 135 + 135 = 270 degrees, straight up.
            val markerAngle =
                Math.toRadians((135f + getAngularDisplacementDeg(markerValue)).toDouble())

            val posX = (centerX + radius * cos(markerAngle)).roundToInt()
            val posY = (centerY + radius * sin(markerAngle)).roundToInt()

            setMarkerBounds(markerBorderBounds, MARKER_BORDER_DRAWABLE_SIZE, posX, posY)
            markerBorder.bounds = markerBorderBounds
            markerBorder.draw(canvas)

            // The dot is tinted to the fill color and drawn after the white ring, so it sits on
            // top of it.
            DrawableCompat.setTint(markerCenter, ContextCompat.getColor(context, fillColor))
            setMarkerBounds(markerCenterBounds, MARKER_CENTER_DRAWABLE_SIZE, posX, posY)
            markerCenter.bounds = markerCenterBounds
            markerCenter.draw(canvas)
        }
    }

    private fun getAngularDisplacementDeg(value: Float): Float {
        // Example: with min 0 and max 100, a value of 25 gives 0.25 and therefore 67.5 degrees,
        // while 150 clamps to 1 and gives the full 270.
        val normalizedVal = ((value - minValue) / (maxValue - minValue))
            .coerceIn(0f, 1f)
        return normalizedVal * 270f
    }

    private fun setMarkerBounds(rect: Rect, size: Int, centerX: Int, centerY: Int) {
        // Integer halving centers the square on the point; with an odd size such as 19, it spans 9
        // px left or up of the point and 10 px right or down.
        val left = centerX - size / 2
        val top = centerY - size / 2
        rect.set(left, top, left + size, top + size)
    }

    /**
     * Pixel sizes are computed once, when the companion is initialized, rather than on each draw.
     */
    companion object {
        private val STROKE_WIDTH: Float = ScreenUtils.dpToPixels(8).toFloat()
        private val MARKER_BORDER_DRAWABLE_SIZE: Int = ScreenUtils.dpToPixels(18)
        private val MARKER_CENTER_DRAWABLE_SIZE: Int = ScreenUtils.dpToPixels(10)
        private val HORIZONTAL_MARGIN: Float = ScreenUtils.dpToPixels(10).toFloat()
        private val TOP_MARGIN: Float = ScreenUtils.dpToPixels(16).toFloat()
        private val BOTTOM_MARGIN: Float = ScreenUtils.dpToPixels(4).toFloat()
    }
}
