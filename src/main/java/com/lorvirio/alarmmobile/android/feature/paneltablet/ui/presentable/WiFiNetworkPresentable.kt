/*
 * Common type for Wi-Fi list rows, both header and network items.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

interface WiFiNetworkPresentable: UpdatablePresentable
