/*
 * Handles touches on the usage chart page. Touches on the bar chart pass through to it. Touches
 * anywhere else are consumed, and on release the adapter is told that the chart lost focus, along
 * with the visible x range and whether a bar is highlighted.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import android.view.MotionEvent
import android.view.View

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPageView
import com.github.mikephil.charting.charts.BarChart

class WaterUsageChartOnTouchListener(private val view: WaterUsageChartPageView,
                                     private val adapter: WaterUsageChartAdapter) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Runs for every event, including those that then pass through to the bar chart.
        v.performClick()

        // if v is a bar chart, let the event pass through
        return if (v is BarChart) {
            false
        } else {
            if (event.action == MotionEvent.ACTION_UP) {
                // Called before the translate report, which reads its values from the page view at
                // the moment of release.
                adapter.onChartUnfocused()
                adapter.onChartTranslateX(view.isAnyBarHighlighted(), view.lowestVisibleX, view.highestVisibleX)
            }

            // consume
            true
        }
    }
}
