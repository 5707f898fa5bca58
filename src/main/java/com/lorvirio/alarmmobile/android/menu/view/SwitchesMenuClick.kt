/*
 * Invoked as a menu click; calls the builder listener's switchesMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class SwitchesMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.switchesMenuClicked()
}
