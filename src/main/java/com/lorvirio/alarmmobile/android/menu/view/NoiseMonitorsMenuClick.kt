/*
 * Invoked as a menu click; calls the builder listener's noiseMonitorsClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class NoiseMonitorsMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.noiseMonitorsClicked()
}
