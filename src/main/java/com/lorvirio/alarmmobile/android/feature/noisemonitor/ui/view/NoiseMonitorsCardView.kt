/*
 * Declares what CardNoiseMonitorsPresenter can ask of a card that lists noise monitors: replace
 * its item presentables, or open the full noise monitors screen with an origin code.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view

import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card.CardNoiseMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * View for CardNoiseMonitorsPresenter
 */
interface NoiseMonitorsCardView : AlarmView<CardNoiseMonitorsPresenter> {
    fun updateList(items: List<NoiseMonitorItemPresentable>)
    fun navigateToNoiseMonitorsScreen(origin: Int)
}
