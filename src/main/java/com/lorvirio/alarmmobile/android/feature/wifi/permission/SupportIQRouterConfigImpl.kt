package com.lorvirio.alarmmobile.android.feature.wifi.permission

/**
 * This build offers the IQ Router feature; whether a user sees it is left to the permission.
 */
object SupportIQRouterConfigImpl : SupportIQRouterConfig {
    override val supportIQRouter: Boolean = true
}
