/*
 * Invoked as a menu click; calls the builder listener's rulesWebMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class RulesWebMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.rulesWebMenuClicked()
}
