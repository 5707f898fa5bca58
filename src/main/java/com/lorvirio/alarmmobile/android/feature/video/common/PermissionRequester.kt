package com.lorvirio.alarmmobile.android.feature.video.common

/**
 * How a screen asks for a runtime permission: the system prompt the first time, its own
 * explanation after that.
 */
interface PermissionRequester {
    fun request()

    fun fallback()
}
