/*
 * Invoked as a menu click; calls the builder listener's audioMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class AudioMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.audioMenuClicked()
}
