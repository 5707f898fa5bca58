package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2ClickListener
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2View
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Dashboard card of the water devices: valves, meters, sensors and sump pumps.
 */
interface CardWaterV2Presenter : AlarmPresenter<CardWaterV2View, WaterV2Client>, CardWaterV2ClickListener {
    /**
     * The card's header is laid out; a non-negative height opens the footer below it.
     */
    fun onGlobalLayout(headerHeight: Int)
}
