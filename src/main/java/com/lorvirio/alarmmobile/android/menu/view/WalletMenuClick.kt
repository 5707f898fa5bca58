/*
 * Invoked as a menu click; calls the builder listener's walletMenuClicked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class WalletMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.walletMenuClicked()
}
