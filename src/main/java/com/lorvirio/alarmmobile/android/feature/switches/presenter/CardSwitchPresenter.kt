/*
 * Defines the presenter contract for the dashboard switch card. It joins the card view and switch
 * client, takes on/off button clicks from the list adapter, and adds the see-all action.
 */
package com.lorvirio.alarmmobile.android.feature.switches.presenter

import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.CardSwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardSwitchPresenter : AlarmPresenter<CardSwitchView, SwitchClient>, SwitchesRecyclerViewAdapter.ButtonClickListener {
    fun onSeeAllClicked()
}
