/*
 * Holds the fixed drawable and color resources for one on or off button in three looks: selected,
 * not selected and disabled. Each object pairs a background, an icon and an icon tint. Both on
 * objects share one icon, both off objects share another, and the two disabled looks share one
 * background. SwitchOnOffButtonsGroup combines these objects in off/on pairs.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.moni.R

sealed class SwitchButton(
    @DrawableRes val backgroundResource: Int,
    @DrawableRes val iconResource: Int,
    @ColorRes val iconTint: Int
) {
    /**
     * Both selected looks use a pressed background with a gray_0 tint. The other looks keep the
     * tint color of their own side.
     */
    object OnSelected :
        SwitchButton(
            R.drawable.background_on_button_pressed,
            R.drawable.icn_switch_on,
            R.color.gray_0
        )

    object OnNotSelected :
        SwitchButton(
            R.drawable.background_on_button,
            R.drawable.icn_switch_on,
            R.color.generic_button_on
        )

    object OnDisabled :
        SwitchButton(
            R.drawable.background_button_single_disabled,
            R.drawable.icn_switch_on,
            R.color.generic_button_on
        )

    object OffSelected :
        SwitchButton(
            R.drawable.background_off_button_pressed,
            R.drawable.icn_switch_off,
            R.color.gray_0
        )

    object OffNotSelected :
        SwitchButton(
            R.drawable.background_off_button,
            R.drawable.icn_switch_off,
            R.color.generic_button_off
        )

    object OffDisabled :
        SwitchButton(
            R.drawable.background_button_single_disabled,
            R.drawable.icn_switch_off,
            R.color.generic_button_off
        )
}
