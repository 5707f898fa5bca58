package com.lorvirio.alarmmobile.android.menu.view

interface MenuViewCreator {
    /**
     * Builds the menu's lists once the views exist.
     */
    fun createMenuView()
}
