/*
 * Wraps a failure reason of type T as an ActionResult whose first type argument is Nothing.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

data class Failure<out T>(val reason: T): ActionResult<Nothing, T>()
