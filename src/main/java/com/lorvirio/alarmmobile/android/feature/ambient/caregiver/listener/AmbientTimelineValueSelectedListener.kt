package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * Keeps a point of the location timeline selected: tapping outside the line selects the last
 * point again instead of clearing the selection.
 */
class AmbientTimelineValueSelectedListener(private val lineChart: LineChart) : OnChartValueSelectedListener {

    private var lastHighlight: Highlight? = null

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        lastHighlight = h
    }

    override fun onNothingSelected() {
        lastHighlight?.let { lineChart.highlightValue(it.x, it.dataSetIndex) }
    }
}
