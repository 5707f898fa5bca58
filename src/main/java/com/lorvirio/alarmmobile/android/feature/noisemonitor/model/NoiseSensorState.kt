/*
 * Maps raw sensor state numbers onto three states.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.model

enum class NoiseSensorState {
    OFFLINE,
    ACTIVE,
    NORMAL;

    companion object {
        /**
         * 1 and any unlisted number fall back to OFFLINE, the same as 0.
         */
        fun fromInt(state: Int): NoiseSensorState = when (state) {
            0 -> OFFLINE
            2 -> NORMAL
            3 -> ACTIVE
            else -> OFFLINE
        }
    }
}
