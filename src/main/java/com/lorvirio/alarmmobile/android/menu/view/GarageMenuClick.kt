package com.lorvirio.alarmmobile.android.menu.view

/**
 * Used as () -> Unit; each call reaches listener.garageMenuClicked once.
 */
internal class GarageMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.garageMenuClicked()
}
