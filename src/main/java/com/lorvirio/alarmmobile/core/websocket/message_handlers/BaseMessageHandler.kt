package com.lorvirio.alarmmobile.core.websocket.message_handlers

/**
 * A handler of real-time messages for one customer (system).
 */
abstract class BaseMessageHandler(val customerId: Int)
