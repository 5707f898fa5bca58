/*
 * Contract for toggling a history view, optionally to an explicit state, and for hiding or
 * toggling a menu.
 */
package com.lorvirio.alarmmobile.android.util

interface DrawerController {
    fun toggleHistory(enabled : Boolean)

    fun toggleHistory()

    fun hideMenu()

    fun toggleMenu()
}
