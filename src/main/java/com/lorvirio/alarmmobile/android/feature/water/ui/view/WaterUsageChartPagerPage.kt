/*
 * Wraps one water usage presentable as a pager page. It creates the chart view and an adapter
 * bound to that view and the data, and gives each chart listener both of them. Both refresh calls
 * go through the adapter: one redraws, the other first swaps in a new item.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageChartOnChartValueSelectedListener
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageChartOnTouchListener
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageOnChartGestureListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.fragment.DialogShower
import com.lorvirio.alarmmobile.android.moni.R

@SuppressLint("ClickableViewAccessibility")
class WaterUsageChartPagerPage(dialogShower: DialogShower, context: Context, waterUsageData: WaterUsageDataPresentable) : CardPagerPage<WaterUsageDataPresentable> {

    private val view = WaterUsageChartPageViewImpl(context)
    private val adapter = WaterUsageChartAdapter(dialogShower, view, waterUsageData)

    /**
     * Maps the timeframe codes 0, 10 and 20 to day, week and year titles; any other value gets the
     * unknown string.
     */
    val title: CharSequence = view.context.getString(when (waterUsageData.timeframe) {
        0 -> R.string.day
        10 -> R.string.week
        20 -> R.string.year
        else -> R.string.unknown
    })

    /**
     * Runs after view and adapter are initialised in declaration order, so every listener receives
     * both non-null.
     */
    init {
        view.setOnTouchListener(WaterUsageChartOnTouchListener(view, adapter))
        view.setOnChartValueSelectedListener(WaterUsageChartOnChartValueSelectedListener(view, adapter))
        view.setOnChartGestureListener(WaterUsageOnChartGestureListener(view, adapter))
    }

    override fun refresh() {
        adapter.updateView()
    }

    override fun getPage(): View {
        return view
    }

    override fun refresh(item: WaterUsageDataPresentable) {
        adapter.setItemAndUpdate(item)
    }
}
