/*
 * Draws a fuel gauge as a series of arc segments spread over a 230-degree sweep inside the view,
 * inset by 5 dp of padding. setFuelParts stores how many segments are full and how many exist in
 * total, then asks for a redraw. onDraw colors each of the first fullSections segments by the full
 * count and draws the others as empty. The stroke paint is set up after inflation, and its color
 * is reset for each segment.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils

class FuelLevelView constructor(context: Context?, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private val paint: Paint = Paint()
    private val rect: RectF = RectF()
    private var fullSections: Int = 0
    private var totalSections: Int = 0
    private val padding: Int = ScreenUtils.dpToPixels(5)

    override fun onFinishInflate() {
        super.onFinishInflate()

        setupPaint()
    }

    private fun setupPaint() {
        paint.strokeCap = Paint.Cap.BUTT
        paint.isAntiAlias = true
        paint.strokeWidth = ScreenUtils.dpToPixels(9).toFloat()
        paint.style = Paint.Style.STROKE
    }

    fun setFuelParts(fullSections: Int, totalSections: Int) {
        this.fullSections = fullSections
        this.totalSections = totalSections
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        this.rect.set(0f + padding,
            0f + padding,
            width.toFloat() - padding,
            height.toFloat() - padding)

        val space = 5f

        // Each segment takes 230/totalSections degrees, minus a 5-degree gap; with 4 segments each
        // step is 57.5 degrees and each drawn arc is 52.5 degrees.
        val fourth = 230f / totalSections
        val fourthOfTotal = fourth - space

        if (totalSections > 0) {
            for (i in 0 until totalSections) {
                // Segment i starts at 155 degrees plus i steps plus half the gap; with 4 segments
                // the starts are 157.5, 215, 272.5 and 330.
                val start = 155 + i * (fourthOfTotal + space) + 2.5f
                // Every full segment uses the color for the full count, not for its own index: 2
                // of 4 full paints segments 0 and 1 in the low color and segments 2 and 3 as
                // empty.
                canvas.drawArc(rect, start, fourthOfTotal, false, getCorrectPaint(if (i < fullSections) fullSections else 0))
            }
        }
    }

    private fun getCorrectPaint(section: Int): Paint {
        paint.color = ContextCompat.getColor(context, getPaintColor(section).toInt())

        return paint
    }

    /**
     * 0 maps to the empty color, 1 to very low, 2 to low, and 3 or more to good.
     */
    private fun getPaintColor(section: Int): Long {
        return when (section) {
            0 -> R.color.fuel_empty
            1 -> R.color.fuel_level_very_low
            2 -> R.color.fuel_level_low
            else -> R.color.fuel_level_good
        }.toLong()
    }

    companion object
}
