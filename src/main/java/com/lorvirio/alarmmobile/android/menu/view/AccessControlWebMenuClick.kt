/*
 * Menu click callback that calls accessControlWebMenuClicked on the builder's listener when
 * invoked.
 */
package com.lorvirio.alarmmobile.android.menu.view

internal class AccessControlWebMenuClick(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.accessControlWebMenuClicked()
}
