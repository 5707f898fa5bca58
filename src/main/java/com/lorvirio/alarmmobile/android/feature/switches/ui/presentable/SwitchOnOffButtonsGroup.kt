/*
 * Holds fixed off/on pairs of button looks for one switch row. The top-level objects keep both
 * buttons active and mark the current side as selected. Those under Disabled show the other side
 * as disabled, or both sides when nothing is selected.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

sealed class SwitchOnOffButtonsGroup(val offButton: SwitchButton, val onButton: SwitchButton) {

    object OnSelected : SwitchOnOffButtonsGroup(SwitchButton.OffNotSelected, SwitchButton.OnSelected)

    object OffSelected : SwitchOnOffButtonsGroup(SwitchButton.OffSelected, SwitchButton.OnNotSelected)

    object NoneSelected: SwitchOnOffButtonsGroup(SwitchButton.OffNotSelected, SwitchButton.OnNotSelected)

    object Disabled {

        object OnSelected: SwitchOnOffButtonsGroup(SwitchButton.OffDisabled, SwitchButton.OnSelected)

        object OffSelected: SwitchOnOffButtonsGroup(SwitchButton.OffSelected, SwitchButton.OnDisabled)

        object NoneSelected: SwitchOnOffButtonsGroup(SwitchButton.OffDisabled, SwitchButton.OnDisabled)
    }
}
