package com.lorvirio.alarmmobile.android.feature.video.live.util

/**
 * Told how a camera's still-frame stream on the local network (direct, not through the VPN) went.
 */
interface LocalMjpegStreamListener {
    fun onLocalStreamConnected(macAddress: String, connectionType: String)

    fun onLocalStreamFailed(macAddress: String)
}
