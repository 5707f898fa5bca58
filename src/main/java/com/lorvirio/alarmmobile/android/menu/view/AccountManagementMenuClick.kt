/*
 * Menu click callback that calls accountManagementMenuClicked on the builder's listener when
 * invoked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class AccountManagementMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.accountManagementMenuClicked()
}
