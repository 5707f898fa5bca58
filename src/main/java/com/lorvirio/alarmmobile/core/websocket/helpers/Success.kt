/*
 * Wraps a value as the success case of ActionResult, with Nothing as its second type.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

internal data class Success<Success>(val value: Success) : ActionResult<Success, Nothing>()
