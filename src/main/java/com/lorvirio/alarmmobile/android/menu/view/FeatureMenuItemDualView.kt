package com.lorvirio.alarmmobile.android.menu.view

/**
 * A menu row with a second tappable icon.
 */
interface FeatureMenuItemDualView : FeatureMenuItemView {
    fun setSecondaryIcon(iconRes: Int)
    fun tintSecondaryIcon(colorRes: Int)
    fun setSecondaryOnClickListener(onClick: (() -> Unit)?)
}
