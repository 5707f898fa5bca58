/*
 * Invoked as a menu click; calls the builder listener's thermostatsMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class ThermostatsMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.thermostatsMenuClicked()
}
