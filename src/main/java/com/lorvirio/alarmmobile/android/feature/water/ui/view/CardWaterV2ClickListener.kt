package com.lorvirio.alarmmobile.android.feature.water.ui.view

/**
 * Clicks on the water card: a valve's open/close button, and the overlay's title and state
 * buttons.
 */
interface CardWaterV2ClickListener {
    fun onValveButtonClick(valveState: Int)

    fun onOverlayTitleClick()

    fun onOverlayWaterV2ButtonClick(itemIndex: Int, stateOption: Int, waterMeterValveName: String)
}
