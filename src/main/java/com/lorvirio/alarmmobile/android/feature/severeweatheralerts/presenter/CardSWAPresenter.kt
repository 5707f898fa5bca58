/*
 * Declares the card presenter, which binds a CardSWAView to an SWAClient. One handler reacts to
 * taps on the card's status area, and the other sends a given silence command.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.CardSWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardSWAPresenter : AlarmPresenter<CardSWAView, SWAClient> {
    fun onClickSilenceStatusContainer()

    fun onClickSilenceAlertStatusTest(command: SWACommandRequestEnum)
}
