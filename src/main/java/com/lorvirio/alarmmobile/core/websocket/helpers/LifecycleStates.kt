/*
 * Closed set of three singleton app lifecycle states for exhaustive when checks.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

sealed class LifecycleStates {
    object  Foregrounded: LifecycleStates()
    object Backgrounded : LifecycleStates()
    object Finished: LifecycleStates()
}
