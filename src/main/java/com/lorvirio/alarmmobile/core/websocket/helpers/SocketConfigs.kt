/*
 * Socket settings; only token and tokenVersion can be reassigned after construction.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

data class SocketConfigs(
    val url: String? = null,
    var token: String? = null,
    var tokenVersion: String? = null,
    val maxRetries: Int = 10,
    val maxBackgroundMillis: Long = 3_000,

) {

}
