/*
 * Setters through which a menu row is filled without callers knowing its layout or holder type.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface FeatureMenuItemView {
    fun setIcon(iconRes: Int)
    fun tintIcon(colorRes: Int)
    fun setText(text: String)
    fun setTextColor(colorRes: Int)
    fun setOnClickListener(onClick: (() -> Unit)?)
    fun setClickable(clickable: Boolean)
}
