/*
 * Presenter contract for the dashboard solar card, bound to a SolarClient and adding only a
 * setup-button click handler.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClient
import com.lorvirio.alarmmobile.android.feature.solar.ui.CardSolarView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardSolarPresenter : AlarmPresenter<CardSolarView, SolarClient> {
    fun onSetupButtonClicked()
}
