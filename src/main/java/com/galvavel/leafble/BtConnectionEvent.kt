/*
 * Reports the connection state together with an error flag.
 */
package com.galvavel.leafble

data class BtConnectionEvent(
    val isConnected: Boolean,
    val error: Boolean
)
