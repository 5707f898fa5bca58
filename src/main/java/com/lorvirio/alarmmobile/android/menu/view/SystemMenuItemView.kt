package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context

/**
 * Binding contract for one row of the system list.
 */
interface SystemMenuItemView {
    val context: Context

    fun setText(text: String)
    fun setTextColor(color: Int)
    fun setIcon(iconResId: Int)
    fun tintIcon(isBranded: Boolean)
    fun highlightText(indexes: Set<Pair<Int, Int>>?, text: String)
    fun highlightBackground(isBranded: Boolean)
    fun setOnClickListener(onClick: () -> Unit)
}
