/*
 * Invoked as a menu click; calls the builder listener's doorbellMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class DoorbellMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.doorbellMenuClicked()
}
