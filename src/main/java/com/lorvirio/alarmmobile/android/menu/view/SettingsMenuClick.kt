/*
 * Invoked as a menu click; calls the builder listener's settingsMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class SettingsMenuClick(private val menuBuilder: FeatureMenuBuilder) : () -> Unit {
    override fun invoke(): Unit = menuBuilder.listener.settingsMenuClicked()
}
