/*
 * Keeps the chart's date range in step with scrolling. On each translate, and again at the end of
 * every gesture, it passes the view's highlight state and its lowest and highest visible x values
 * to the adapter's onChartTranslateX. The adapter decides what to show, and the view is only read.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPageView

/**
 * Scrolling the chart updates the date range above it to the bars now visible (unless a bar is
 * selected, whose own date stays shown).
 */
class WaterUsageOnChartGestureListener(private val view: WaterUsageChartPageView,
                                       private val adapter: WaterUsageChartAdapter) : OnChartGestureListener {

    /**
     * Runs many times during a drag, so the range follows the chart as it moves.
     */
    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        adapter.onChartTranslateX(view.isAnyBarHighlighted, view.lowestVisibleX, view.highestVisibleX)
    }

    /**
     * Sends the visible range once more when the gesture ends, so the range shown matches where
     * the chart stops.
     */
    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        adapter.onChartTranslateX(view.isAnyBarHighlighted, view.lowestVisibleX, view.highestVisibleX)
    }

    /**
     * Other gestures leave the date range as it is.
     */
    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

    override fun onChartLongPressed(me: MotionEvent?) {}

    override fun onChartDoubleTapped(me: MotionEvent?) {}

    override fun onChartSingleTapped(me: MotionEvent?) {}

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
}
