/*
 * Lets a screen be told to return to the home screen.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface GoBackHomeView {
    fun goBackHome()
}
