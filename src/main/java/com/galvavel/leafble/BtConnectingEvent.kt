/*
 * Signals a connecting state; its private flag defaults to true.
 */
package com.galvavel.leafble

data class BtConnectingEvent(
    private val connecting: Boolean = true
)
