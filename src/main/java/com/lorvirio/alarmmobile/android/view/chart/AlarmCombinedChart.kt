/*
 * Provides a CombinedChart whose renderer is replaced at construction by a nested renderer that
 * builds its sub-renderers in the chart's draw order, using AlarmBarChart.Renderer in place of the
 * stock bar renderer. Sub-renderers are added only for line, candle and bar entries whose data is
 * non-null.
 */
package com.lorvirio.alarmmobile.android.view.chart

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class AlarmCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {
    init {
        // Replaces the renderer that CombinedChart set up, so every later rebuild of sub-renderers
        // goes through createRenderers below.
        renderer = Renderer(this, animator, viewPortHandler)
    }

    class Renderer(
        chart: CombinedChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : CombinedChartRenderer(chart, animator, viewPortHandler) {
        override fun createRenderers() {
            // Clearing first keeps repeated calls, such as after new data is set, from stacking
            // duplicate renderers.
            mRenderers.clear()
            // If the chart reference is gone or is not a CombinedChart, the list stays empty and
            // no data is drawn.
            val combinedChart = mChart.get() as? CombinedChart ?: return
            // The list order follows drawOrder, so with BAR before LINE the bar renderer is added
            // first.
            for (order in combinedChart.drawOrder) {
                when(order) {
                    DrawOrder.LINE -> if (combinedChart.lineData != null)
                        mRenderers.add(LineChartRenderer(combinedChart, mAnimator, mViewPortHandler))
                    DrawOrder.CANDLE -> if (combinedChart.candleData != null)
                        mRenderers.add(CandleStickChartRenderer(combinedChart, mAnimator, mViewPortHandler))
                    DrawOrder.BAR -> if (combinedChart.barData != null)
                        mRenderers.add(AlarmBarChart.Renderer(combinedChart, mAnimator, mViewPortHandler))
                    DrawOrder.SCATTER -> combinedChart.scatterData
                    DrawOrder.BUBBLE -> combinedChart.bubbleData
                    else -> {}
                }
            }
        }
    }
}
