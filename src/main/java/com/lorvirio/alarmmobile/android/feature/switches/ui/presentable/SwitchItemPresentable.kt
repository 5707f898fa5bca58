/*
 * Row model for one entry in the switch list. Only buttonsGroup is mutable, so an existing row's
 * on/off selection can be replaced.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

data class SwitchItemPresentable(
    val switchId: Int,
    val iconResource: Int,
    val switchName: String,
    val enabled: Boolean,
    var buttonsGroup: SwitchOnOffButtonsGroup
)
