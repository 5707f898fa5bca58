/*
 * Colour and layout settings for a menu row: mutable icon and text colours, a drawable and a view
 * type.
 */
package com.lorvirio.alarmmobile.android.menu.view

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.moni.R

data class MenuTheme(
    var iconColorRes: Int,
    var textColorRes: Int,
    @DrawableRes val icon: Int = R.drawable.icn_property_single,
    @ViewType val menuItemViewType: Int = 0
)
