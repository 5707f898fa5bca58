/*
 * Closed set of five singleton connection states, so a when over them can be exhaustive.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

sealed class ConnectionState {
    object Disconnecting: ConnectionState()
    object Disconnected: ConnectionState()
    object Connecting: ConnectionState()
    object Connected: ConnectionState()
    object Failed: ConnectionState()

}
