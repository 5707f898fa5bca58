/*
 * Gives BaseCardAdapter one WaterMeterValvePagerPage for each WaterMeterValvePresentable, and lets
 * a caller attach valve click handling to every page in one call.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardAdapter
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable

/**
 * Adapter class used to redraw and refresh views as state changes.
 */
class WaterMeterValvePagerAdapter(
    context: Context,
    items: MutableList<WaterMeterValvePresentable>,
) : BaseCardAdapter<WaterMeterValvePagerPage, WaterMeterValvePresentable>(context,
    items) {

    override fun getPageForItem(context: Context, item: WaterMeterValvePresentable): WaterMeterValvePagerPage {
        return WaterMeterValvePagerPage(context, item)
    }

    fun setClickListeners(listener: CardWaterV2ClickListener){
        // Only pages present in pages when this runs receive the listener, and each page passes
        // its own device id along.
        pages.forEach { page ->
            page.setValveButtonClickListener(listener)
        }
    }
}
