package com.lorvirio.alarmmobile.android.feature.water.listener

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPageView

/**
 * A tapped bar shows its details; tapping beside the bars goes back to the totals.
 */
class WaterUsageChartOnChartValueSelectedListener(private val view: WaterUsageChartPageView,
                                                  private val adapter: WaterUsageChartAdapter) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // The bars sit at x = 0, 1, 2... in data point order.
        e?.let { adapter.onChartValueSelected(it.x.toInt()) }
    }

    override fun onNothingSelected() {
        adapter.onChartNothingSelected()
    }
}
