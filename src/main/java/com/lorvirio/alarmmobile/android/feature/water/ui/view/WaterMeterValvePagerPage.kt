/*
 * Ties one presentable to one WaterMeterValvePageView through a
 * WaterMeterValvePresentableStateAdapter that is created at construction and kept for the page's
 * life. One refresh overload redraws the current item; the other swaps in a new item and redraws.
 * Click wiring uses the adapter's deviceId.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable

class WaterMeterValvePagerPage(context: Context, presentable: WaterMeterValvePresentable): CardPagerPage<WaterMeterValvePresentable> {
    private val view: WaterMeterValvePageView = WaterMeterValvePageView(context)

    /** The state adapter  */
    private val waterMeterValveStateAdapter: WaterMeterValvePresentableStateAdapter

    init {
            waterMeterValveStateAdapter = WaterMeterValvePresentableStateAdapter(view, presentable)
    }

    override fun getPage(): View {
        return view
    }

    override fun refresh() {
        waterMeterValveStateAdapter.updateView()
    }

    override fun refresh(item: WaterMeterValvePresentable) {
        waterMeterValveStateAdapter.setItemAndUpdate(item)
    }

     fun setValveButtonClickListener(listener: CardWaterV2ClickListener) {
        // deviceId is passed as the position argument, so onValveButtonClick receives the device
        // id. Neither call attaches a listener unless the view's adapter reports valve control
        // enabled.
        view.setValveButtonClickListener(listener, waterMeterValveStateAdapter.deviceId)
        view.setCardBodyClickListener(listener, waterMeterValveStateAdapter.deviceId)
    }
}
