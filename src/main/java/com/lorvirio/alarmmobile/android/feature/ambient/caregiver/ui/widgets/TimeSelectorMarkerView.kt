/*
 * Acts as the chart's highlight marker and reports each change of the highlighted x value to a
 * listener, while the library draws the marker layout centred on the touched point.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnLocationTimeFrameSelectedListener
import com.lorvirio.alarmmobile.android.moni.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class TimeSelectorMarkerView(context: Context) :
    MarkerView(context, R.layout.ambient_location_history_screen_time_selector) {

    var onLocationTimeFrameSelected: OnLocationTimeFrameSelectedListener? = null

    /**
     * -1 also stands for "no entry", so a highlight at x = -1 that follows a cleared highlight is
     * not reported.
     */
    private var prevValueX = -1f

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val valueX = e?.x ?: -1f
        // Only a changed x reaches the listener, so redraws on the same point do not repeat the
        // callback; the listener runs before super updates the content.
        if (valueX != prevValueX) {
            prevValueX = valueX
            onLocationTimeFrameSelected?.onTimeFrameSelected(valueX)
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left and up by half its size so that it is centred on the point.
        return MPPointF((-(width / 2)).toFloat(), (-height / 2).toFloat())
    }

    companion object
}
