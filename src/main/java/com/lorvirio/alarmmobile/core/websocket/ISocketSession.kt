package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.websocket.helpers.Reason

/**
 * Interface for [SocketSession]
 */
interface ISocketSession {
    /**
     * Close the connection
     */
    fun disconnect()

    /**
     * Establish the connection
     */
    fun connect()

    /**
     * Called when the connection is established
     */
    var onConnected: (() -> Unit)?

    /**
     * Called when the connection is closed
     */
    var onDisconnected: ((Reason) -> Unit)?

    /**
     * Called when the connection fails
     */
    var onOnConnectionError: ((Throwable) -> Unit)?

    /**
     * Called when a message is received
     */
    var onOnMessageReceived: ((Any) -> Unit)?
}
