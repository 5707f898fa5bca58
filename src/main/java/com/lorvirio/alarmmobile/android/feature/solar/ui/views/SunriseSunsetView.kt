/*
 * Draws the upper half of a circle as a stroked arc and places a sun icon on it at a point given
 * as a 0..1 fraction. update turns the fraction into an angle from 180 to 360 degrees, stores it
 * with a show flag and invalidates. onDraw then recomputes the arc bounds from the measured size
 * and positions the icon on that arc.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.lorvirio.alarmmobile.android.moni.R

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class SunriseSunsetView(context: Context?, attributeSet: AttributeSet) : View(context, attributeSet) {

    private val mPaint = Paint()
    private val mBounds = RectF()
    /**
     * Starts at 180 degrees, the left end of the arc, until update is called.
     */
    private var mAngle: Double = mapPercentToAngle(0.0)
    private var mSunIcon: Drawable? = null
    private var mShowSun = true

    companion object {
        private const val ANGLE_HALF_CIRCLE = 180.0
        private const val ARC_STROKE_WIDTH = 24f
        private const val SUN_ICON_SIZE = 80f
    }

    init {
        init(context)
    }

    private fun init(context: Context?) {
        // With a null context the paint keeps its defaults and no icon is loaded, so only the arc
        // can appear.
        context?.let {
            mPaint.isAntiAlias = true
            mPaint.color = context.resources.getColor(R.color.solar_sun_arc_color, context.theme)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.strokeWidth = ARC_STROKE_WIDTH

            mSunIcon = context.resources?.getDrawable(R.drawable.icn_sun, context.theme)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // The icon size is subtracted so the icon fits inside. For example, 600x200 gives
            // min(600, 400) - 80 = 320, left (600 - 320) / 2 = 140 and top (400 - 320) / 2 - 24 =
            // 16, which puts the centre near the bottom edge.
            val diameter = min(measuredWidth, measuredHeight * 2) - (SUN_ICON_SIZE)
            val left = (measuredWidth - diameter) / 2f
            val top = (measuredHeight * 2 - diameter) / 2f - ARC_STROKE_WIDTH
            mBounds.set(left, top, left + diameter, top + diameter)

            // Android arc angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180
            // draws the top half.
            canvas.drawArc(mBounds, ANGLE_HALF_CIRCLE.toFloat(), ANGLE_HALF_CIRCLE.toFloat(), false, mPaint)

            canvas.translate(mBounds.left, mBounds.top)

            if (mShowSun) {
                val a: Double = mBounds.width() / 2.0
                val b: Double = mBounds.height() / 2.0
                // Screen y grows downward, so 270 degrees gives x = a, y = 0, the top centre of
                // the bounds.
                val x: Double = a + a * cos(Math.toRadians(mAngle))
                val y: Double = b + b * sin(Math.toRadians(mAngle))
                mSunIcon?.let { drawable ->
                    val halfSunIconSize: Double = SUN_ICON_SIZE.toDouble() / 2
                    val left = (x - halfSunIconSize).toFloat()
                    val top = (y - halfSunIconSize).toFloat()
                    drawable.setBounds(
                        left.toInt(),
                        top.toInt(),
                        (left + SUN_ICON_SIZE).toInt(),
                        (top + SUN_ICON_SIZE).toInt()
                    )
                    drawable.draw(canvas)
                }
            }
        }
    }

    // Maps a 0..1 fraction onto the upper half circle, 180..360 degrees
    private fun mapPercentToAngle(percent: Double): Double {
        // Clamps the result: 0.5 gives 270, 1.5 would give 450 and becomes 360, and -0.2 becomes
        // 180.
        return max(ANGLE_HALF_CIRCLE, min(ANGLE_HALF_CIRCLE + (percent * ANGLE_HALF_CIRCLE), 360.0))
    }

    /**
     * The angle argument is a fraction, not degrees.
     */
    fun update(angle: Double, showSun: Boolean) {
        mAngle = mapPercentToAngle(angle)
        mShowSun = showSun
        invalidate()
    }
}
