package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

import rx.subjects.PublishSubject

/**
 * Interface for [WebSocketClient]
 */
interface IWebSocketClient {
    /**
     * Message publisher
     */
    val messagePublisher: PublishSubject<SocketMessage>

    /**
     * Connect
     */
    fun connect()

    /**
     * Disconnect
     */
    fun disconnect()
}
