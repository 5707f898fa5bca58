/*
 * Invoked as a menu click; calls the builder listener's lightsMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class LightsMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.lightsMenuClicked()
}
