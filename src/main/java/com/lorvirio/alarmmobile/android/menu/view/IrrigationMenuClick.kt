/*
 * Invoked as a menu click; calls the builder listener's irrigationMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class IrrigationMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.irrigationMenuClicked()
}
