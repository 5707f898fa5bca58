package com.lorvirio.alarmmobile.android.feature.wifi.permission

/**
 * Whether this app build offers the IQ Router (Wi-Fi) feature at all.
 */
interface SupportIQRouterConfig {
    val supportIQRouter: Boolean
}
