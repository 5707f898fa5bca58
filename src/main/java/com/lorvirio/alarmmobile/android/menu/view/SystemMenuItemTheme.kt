/*
 * Holds a menu row's text color, icon, and changeable highlight flag.
 */
package com.lorvirio.alarmmobile.android.menu.view

data class SystemMenuItemTheme(val textColorRes: Int, val icon: Int, var isHighlighted: Boolean)
