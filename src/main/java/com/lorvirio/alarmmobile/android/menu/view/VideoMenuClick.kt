/*
 * Invoked as a menu click; calls the builder listener's videoMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class VideoMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.videoMenuClicked()
}
