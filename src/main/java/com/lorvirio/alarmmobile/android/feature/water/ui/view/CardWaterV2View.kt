/*
 * Declares what a water card presenter can ask its view to render: the footer list and its status
 * count, list and pager content, the valve action overlay, spoken feedback and a progress
 * indicator. The presenter decides when each is called; implementations only display.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presenter.CardWaterV2Presenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardWaterV2View : AlarmView<CardWaterV2Presenter> {
    fun hideFooter()
    fun showFooter(items : List<WaterDeviceListAdapterItem>)
    fun hideFooterWaterStatusCount()
    fun setFooterWaterStatusGlyphColor(footerWaterThresholdGlyphColor: Int)
    fun showFooterWaterStatusCount(waterCount: Int)
    fun showListView(items : List<WaterDeviceListAdapterItem>)
    /**
     * The list is nullable, so implementations must cope with null as well as empty.
     */
    fun showPagerView(items : List<WaterMeterValvePresentable>?)
    fun showOverlay(title: String, valveState: Int, simpleDeviceTypeId: Int)
    fun hideOverlay()
    fun openFooter(position: Int)
    fun hideCard()
    fun speakCommand(guestDeskAccess: Int, waterMeterValveName: String)
    fun showProgressIndicator(show: Boolean)
}
