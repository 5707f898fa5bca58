/*
 * Installs a custom renderer in the charting library's bar chart so bars, their shadows and their
 * borders are drawn as rounded rectangles. drawDataSet follows the library flow: it draws
 * full-height shadows for the entries revealed by the animation, fills the bar buffer, converts it
 * to pixels, and then fills and borders each bar that lies horizontally inside the viewport. Fill
 * colours come either from a flat colour or from a per-set or per-bar vertical gradient, and the
 * border takes the gradient's end colour when one exists.
 */
package com.lorvirio.alarmmobile.android.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class AlarmBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr) {

    companion object {}

    init {
        // Replaces the default renderer at construction, so every later draw goes through
        // Renderer.
        setRenderer(Renderer(this, animator, viewPortHandler))
    }

    class Renderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(chart, animator, viewPortHandler) {

        private companion object {
            /**
             * Used as both the x and the y corner radius in pixels for shadows, fills and borders
             * alike.
             */
            const val roundingRadius = 6f
        }

        /**
         * Reused for every shadow so that drawing does not allocate a new rectangle per entry.
         */
        private val barShadowRectBuffer = RectF()

        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans: Transformer = mChart.getTransformer(dataSet.getAxisDependency())
            val phaseX: Float = mAnimator.getPhaseX()
            val phaseY: Float = mAnimator.getPhaseY()

            if (mChart.isDrawBarShadowEnabled) {
                mShadowPaint.setColor(dataSet.getBarShadowColor())
                val dataEntryCount = dataSet.entryCount

                // The number of shadows grows with the x animation phase; for example 10 entries
                // at phase 0.35 give ceil(3.5) = 4 shadows, capped at the entry count.
                val iter = Math.ceil((dataEntryCount * phaseX).toDouble()).toInt()
                    .coerceAtMost(dataSet.entryCount)
                if (iter > 0) {
                    var i = 0
                    do {
                        val e = dataSet.getEntryForIndex(i++)
                        drawShadow(c, e, trans)
                    } while (i < iter)
                }
            }

            // initialize the buffer
            val buffer = mBarBuffers[index]
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            // Phases, data set index, inversion and bar width must all be set before feed, which
            // uses them to fill the buffer.
            buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()))
            buffer.setBarWidth(mChart.getBarData().barWidth)

            buffer.feed(dataSet)

            // Turns the buffer's chart values into screen pixels in place, so all later indexes
            // read pixel coordinates.
            trans.pointValuesToPixel(buffer.buffer)

            // The border stroke is at least 1 dp, even when the data set asks for a thinner or
            // zero width.
            mBarBorderPaint.setStrokeWidth(
                Utils.convertDpToPixel(dataSet.barBorderWidth.coerceAtLeast(1f))
            )

            // Each bar takes four floats, left, top, right and bottom, so j steps by 4; a bar is
            // drawn only if its right edge is past the viewport's left bound and its left edge is
            // before the right bound.
            for (j in 0 until buffer.size() step 4) {
                if (mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]) &&
                    mViewPortHandler.isInBoundsRight(buffer.buffer[j])
                ) {
                    drawBar(c, dataSet, buffer, j)
                    drawBorder(c, dataSet, buffer, j)
                }
            }
        }

        private fun drawShadow(canvas: Canvas, entry: BarEntry, transformer: Transformer) {
            val x = entry.x
            val halfBarWidth = mChart.getBarData().getBarWidth() / 2f

            // Only the x extent is set from chart values; top and bottom are set after the
            // transform, in pixels, so the shadow spans the whole content height.
            barShadowRectBuffer.left = x - halfBarWidth
            barShadowRectBuffer.right = x + halfBarWidth

            transformer.rectValueToPixel(barShadowRectBuffer)

            if (!mViewPortHandler.isInBoundsLeft(barShadowRectBuffer.right)) {
                return
            }

            if (!mViewPortHandler.isInBoundsRight(barShadowRectBuffer.left)) {
                return
            }

            barShadowRectBuffer.top = mViewPortHandler.contentTop()
            barShadowRectBuffer.bottom = mViewPortHandler.contentBottom()

            canvas.drawRoundRect(barShadowRectBuffer, roundingRadius, roundingRadius, mShadowPaint)
        }

        private fun drawBar(
            canvas: Canvas,
            dataSet: IBarDataSet,
            buffer: BarBuffer,
            barIndex: Int
        ) {
            // A one-colour set uses that colour for every bar; otherwise barIndex / 4 turns the
            // buffer offset into the bar number, so offset 8 is bar 2.
            if (dataSet.colors.size == 1) {
                mRenderPaint.setColor(dataSet.color)
            } else {
                mRenderPaint.setColor(dataSet.getColor(barIndex / 4))
            }

            if (dataSet.gradientColor != null) {
                val gradient = dataSet.gradientColor

                // The gradient runs vertically at the bar's left x, from its bottom (offset 3) to
                // its top (offset 1).
                mRenderPaint.setShader(
                    LinearGradient(
                        buffer.buffer[barIndex],
                        buffer.buffer[barIndex + 3],
                        buffer.buffer[barIndex],
                        buffer.buffer[barIndex + 1],
                        gradient.startColor,
                        gradient.endColor,
                        Shader.TileMode.MIRROR
                    )
                )
            }

            // When per-bar gradients exist, this shader replaces the one set from the single
            // gradient above.
            if (dataSet.gradientColors != null) {
                mRenderPaint.setShader(
                    LinearGradient(
                        buffer.buffer[barIndex],
                        buffer.buffer[barIndex + 3],
                        buffer.buffer[barIndex],
                        buffer.buffer[barIndex + 1],
                        dataSet.getGradientColor(barIndex / 4).startColor,
                        dataSet.getGradientColor(barIndex / 4).endColor,
                        Shader.TileMode.MIRROR
                    )
                )
            }

            canvas.drawRoundRect(
                buffer.buffer[barIndex],
                buffer.buffer[barIndex + 1],
                buffer.buffer[barIndex + 2],
                buffer.buffer[barIndex + 3],
                roundingRadius,
                roundingRadius,
                mRenderPaint
            )
        }

        private fun drawBorder(
            canvas: Canvas,
            dataSet: IBarDataSet,
            buffer: BarBuffer,
            barIndex: Int
        ) {
            val colorIndex = barIndex / 4
            val gradientSize = dataSet.gradientColors?.size ?: 0

            // Border colour priority: the per-bar gradient's end colour while the bar number is
            // inside that list, then the single gradient's end colour, then the plain border
            // colour.
            if (colorIndex >= 0 && colorIndex < gradientSize) {
                mBarBorderPaint.setColor(dataSet.getGradientColor(colorIndex).endColor)
            } else if (dataSet.gradientColor != null) {
                mBarBorderPaint.setColor(dataSet.gradientColor.endColor)
            } else {
                mBarBorderPaint.setColor(dataSet.barBorderColor)
            }

            // The border is drawn 4 px lower than the fill, with the same left, right and corner
            // radius.
            canvas.drawRoundRect(
                buffer.buffer[barIndex],
                buffer.buffer[barIndex + 1] + 4f,
                buffer.buffer[barIndex + 2],
                buffer.buffer[barIndex + 3] + 4f,
                roundingRadius,
                roundingRadius,
                mBarBorderPaint
            )
        }
    }
}
