package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * Outcome of an action: a [Success] with its value or a [Failure] with its reason.
 */
sealed class ActionResult<out S, out F>
