/*
 * Events a socket listener reports: connect, text or okio byte message, close with a Reason, or
 * failure. OnFailure keeps its Reason private and exposes only the throwable.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import okio.ByteString

sealed class SocketStateEvent {
    object OnConnected: SocketStateEvent()
    data class OnStringMessage(val message: String): SocketStateEvent()
    data class OnByteMessage(val message: ByteString): SocketStateEvent()
    data class OnClosed(val reason: Reason): SocketStateEvent()
    data class OnFailure(
        private val reason: Reason,
        val throwable: Throwable
    ): SocketStateEvent()
}
