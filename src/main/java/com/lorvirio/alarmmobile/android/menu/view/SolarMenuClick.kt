/*
 * Invoked as a menu click; calls the builder listener's solarMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class SolarMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.solarMenuClicked()
}
