/*
 * Defines the presenter contract for the gates dashboard card. It binds CardGatesView to
 * GatesClient, inherits the overlay click callbacks and adds a card click keyed by gate id.
 */
package com.lorvirio.alarmmobile.android.feature.gates.presenter

import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.ui.CardGateClickListener
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGatesView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardGatesPresenter: AlarmPresenter<CardGatesView, GatesClient>, CardGateClickListener {

    fun cardClicked(gateId: Int)

}
