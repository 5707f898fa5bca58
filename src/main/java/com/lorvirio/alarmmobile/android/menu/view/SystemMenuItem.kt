package com.lorvirio.alarmmobile.android.menu.view

/**
 * highlightBounds is reassigned by the filterer and still counts in equals and hashCode.
 */
data class SystemMenuItem(
    val customerId: Int,
    val unitDescription: String,
    val systemMenuItemTheme: SystemMenuItemTheme,
    val listener: SystemMenuClickListener,
    var highlightBounds: Set<Pair<Int, Int>>? = null  // index of description starting and ending indecies that should be highlighted
)
