package com.lorvirio.alarmmobile.android.menu.view

/**
 * Receives the taps on the rows of the system list.
 */
interface SystemMenuClickListener {
    fun onSystemMenuItemClicked(position: Int)
}
