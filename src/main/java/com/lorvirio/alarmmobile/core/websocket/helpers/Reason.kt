package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * Why a socket closed: the close code and the reason text the other side gave.
 */
data class Reason(val code: Int, val reason: String)
