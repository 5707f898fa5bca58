package com.lorvirio.alarmmobile.android.feature.wifi.presentable

/**
 * An item shown on the Wi-Fi card pages (a network or a device profile).
 */
interface WifiCardPresentable {
    /**
     * Identifies the item across refreshes, so unchanged pages are not redrawn.
     */
    val identifier: Int
}
