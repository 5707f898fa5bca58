/*
 * Invoked as a menu click; calls the builder listener's energyMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class EnergyMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.energyMenuClicked()
}
