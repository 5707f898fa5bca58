/*
 * Invoked as a menu click; calls the builder listener's waterMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class WaterMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.waterMenuClicked()
}
