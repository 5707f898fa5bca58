/*
 * Contract for the full switches screen that a SwitchPresenter drives: it pushes a sectioned list,
 * confirms or reports commands, ends a refresh and swaps between the empty state and the item
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.view

import com.lorvirio.alarmmobile.android.feature.switches.presenter.SwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface SwitchView : AlarmView<SwitchPresenter> {
    fun updateSwitchesList(switchesPresentable: SectionedSwitchesPresentable)
    fun confirmCommand(command: String)
    fun showSendingCommand()
    fun stopRefreshing()
    fun showNoItems()
    fun showItems()
}
