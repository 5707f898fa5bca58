/*
 * Declares the presenter contract for the temperature monitors card, which needs no client of its
 * own and adds the two calls the footer tab makes.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardSBTemperatureMonitorsPresenter : AlarmPresenter<CardSBTemperatureMonitorsView, AlarmNoClient> {

    fun expandClicked()

    fun collapsedClicked()
}
