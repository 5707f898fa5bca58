/*
 * Invoked as a menu click; calls the builder listener's wellnessMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class WellnessMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.wellnessMenuClicked()
}
