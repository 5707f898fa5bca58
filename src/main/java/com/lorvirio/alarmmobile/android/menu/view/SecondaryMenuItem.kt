/*
 * A menu entry's icon, mutable icon colour, view type and tap callback.
 */
package com.lorvirio.alarmmobile.android.menu.view

class SecondaryMenuItem(
    val icon: Int,
    var iconColorRes: Int,
    @ViewType val viewType: Int = 0,
    val callback: () -> Unit
)
