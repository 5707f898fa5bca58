/*
 * Invoked as a menu click; calls the builder listener's digitalLockerMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class DigitalLockerMenuClick(private val menuBuilder: FeatureMenuBuilder) : () -> Unit {
    override fun invoke() = menuBuilder.listener.digitalLockerMenuClicked()
}
