/*
 * Contract for the switches card that a CardSwitchPresenter drives: the presenter pushes the full
 * list or one row by position, confirms or reports a sent command, and toggles the show-all
 * control.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.view

import com.lorvirio.alarmmobile.android.feature.switches.presenter.CardSwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardSwitchView : AlarmView<CardSwitchPresenter> {
    fun updateSwitchesList(switches: List<SwitchItemPresentable>)
    fun updateSwitch(position: Int, switchPresentable: SwitchItemPresentable)
    fun confirmCommand(command: String)
    fun showSendingCommand()
    fun navigateToSwitchesScreen()
    fun hideShowAll()
    fun displayShowAll()
}
