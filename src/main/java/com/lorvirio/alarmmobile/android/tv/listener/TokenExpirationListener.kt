package com.lorvirio.alarmmobile.android.tv.listener

import android.os.Bundle

/**
 * Told when a live video frame finds the session token expired. The extras carry the frame's id
 * under "EXTRA_FRAME_ID_WITH_EXPIRED_SESSION_TOKEN".
 */
interface TokenExpirationListener {
    fun onTokenExpired(extras: Bundle)
}
