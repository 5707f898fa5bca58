/*
 * Invoked as a menu click; calls the builder listener's pushMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class PushMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.pushMenuClicked()
}
