/*
 * Writes a debug log line when a local still-frame stream connects, with its MAC address and
 * connection type, or fails, with its MAC address.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.core.util.BaseLogger

class LocalMjpegStreamLogger : LocalMjpegStreamListener {
    override fun onLocalStreamConnected(macAddress: String, connectionType: String) {
        BaseLogger.d("Local MJPEG stream connected for $macAddress over $connectionType")
    }

    override fun onLocalStreamFailed(macAddress: String) {
        BaseLogger.d("Local MJPEG stream failed for $macAddress")
    }
}
