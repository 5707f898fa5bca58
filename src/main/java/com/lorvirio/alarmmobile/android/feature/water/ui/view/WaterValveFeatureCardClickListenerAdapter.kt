/*
 * Forwards each card click callback to the delegate together with the card view, so a single
 * delegate can tell which valve card raised the event.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardAdapterDelegate

/**
 * Delegates water valve card click events to [WaterValveFeatureCardAdapterDelegate]
 *
 * @param view: [com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterValveFeatureCardView]
 */
class WaterValveFeatureCardClickListenerAdapter(
        private val view: WaterValveFeatureCardView,
        private val delegate: WaterValveFeatureCardAdapterDelegate
) : CardWaterV2ClickListener {
    override fun onValveButtonClick(valveState: Int) {
        delegate.waterValveCardClicked(view, valveState)
    }

    /**
     * A click on the overlay title is reported to the delegate as the overlay close action.
     */
    override fun onOverlayTitleClick() {
        delegate.waterValveOverlayCloseButtonClicked(view)
    }

    override fun onOverlayWaterV2ButtonClick(itemIndex: Int, stateOption: Int, waterMeterValveName: String) {
        delegate.waterValveOverlayStateButtonClicked(view, itemIndex, stateOption, waterMeterValveName)
    }
}
