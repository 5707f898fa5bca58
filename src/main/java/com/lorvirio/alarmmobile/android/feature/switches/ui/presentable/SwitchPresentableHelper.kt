/*
 * Builds the combined row that stands for every switch at once, marked by the AllDevicesSelection
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.moni.R

class SwitchPresentableHelper(private val context: Context) {

    fun getAllDevicesPresentable(
        switchesList: List<SwitchItem>
    ): SwitchItemPresentable? {
        // An empty list or a single switch gets no combined row.
        if (switchesList.size <= 1) {
            return null
        }

        // State 3 means on, state 2 means off
        val allTurnedOn = switchesList.all { it.state == 3 }
        val allTurnedOff = switchesList.all { it.state == 2 }

        // Mixed states, such as one switch on and one off, give NoneSelected, so neither button
        // shows as selected.
        val buttonsGroup =
            if (allTurnedOn) {
                SwitchOnOffButtonsGroup.OnSelected
            } else if (allTurnedOff) {
                SwitchOnOffButtonsGroup.OffSelected
            } else {
                SwitchOnOffButtonsGroup.NoneSelected
            }

        // The enabled flag is always true here; SectionedWithAllDevicesSwitchesMapper asks for
        // this row only when write permission holds.
        return SwitchItemPresentable(
            AllDevicesSelection,
            R.drawable.icn_switch_on,
            context.getString(R.string.all_switches),
            true,
            buttonsGroup
        )
    }

    companion object {
        /**
         * The switch id of the combined row, public so that callers can tell it apart from
         * per-switch rows.
         */
        const val AllDevicesSelection = -1
    }
}
