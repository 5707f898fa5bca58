/*
 * Draws a ring-shaped progress indicator: a light gray track over the configured angle range, then
 * a coloured arc whose sweep is the current value's share of that range. The setters only store
 * state. update calls invalidate to request a redraw, but updateAngleDeg and updateStrokeWidth do
 * not, so their changes show on the next draw.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils

class CircularProgressBarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {
    private val paint = Paint()
    private val bounds = RectF()
    private var currentValue = 0
    /**
     * The default of 1, together with coerceAtLeast(1) in the sweep calculation, keeps the
     * division away from zero.
     */
    private var maxValue = 1
    private var startAngleDeg: Float = 0.0f
    private var sweepAngleDeg: Float = 360.0f

    @ColorRes
    private var colorResId = R.color.light_gray

    init {
        init()
    }

    private fun init() {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            val defaultStrokeWidth = ScreenUtils.dpToPixels(STROKE_WIDTH_DP).toFloat()
            strokeWidth = defaultStrokeWidth
        }
    }

    fun update(
        currentValue: Int,
        maxValue: Int,
        @ColorRes colorResId: Int
    ) {
        this.currentValue = currentValue
        this.maxValue = maxValue
        // -1 (no colour given) keeps the arc's colour, as the icon keeps its tint.
        if (colorResId != -1) {
            this.colorResId = colorResId
        }
        invalidate()
    }

    fun updateAngleDeg(
        startAngleDeg: Float,
        sweepAngleDegInput: Float
    ) {
        this.startAngleDeg = startAngleDeg
        sweepAngleDeg = sweepAngleDegInput
    }

    fun updateStrokeWidth(strokeWidth: Float) {
        paint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the thick stroke inside the view; for example, a
        // 100px view with an 8px stroke gets bounds from 4 to 96.
        val centerOffset = paint.strokeWidth / 2
        bounds.set(centerOffset, centerOffset, width.toFloat() - centerOffset, height.toFloat() - centerOffset)

        paint.color = ContextCompat.getColor(context, R.color.light_gray)
        canvas.drawArc(bounds, startAngleDeg, sweepAngleDeg, false, paint)

        // With a value of zero only the track is drawn; negative values pass this check but clamp
        // to a zero sweep below.
        if (currentValue == 0) return

        paint.color = ContextCompat.getColor(context, colorResId)
        canvas.drawArc(bounds, startAngleDeg, getSweepAngleForCurrentValue(), false, paint)
    }

    private fun getSweepAngleForCurrentValue(): Float {
        // Example: current 30, max 120 and sweep 270 give 0.25 * 270 = 67.5 degrees; values above
        // max clamp to the full sweep.
        val sweepAnglePercentage = (currentValue.toFloat() / maxValue.coerceAtLeast(1)).coerceIn(0.0f, 1.0f)
        return sweepAnglePercentage * sweepAngleDeg
    }

    companion object {
        private const val STROKE_WIDTH_DP = 4
    }
}
