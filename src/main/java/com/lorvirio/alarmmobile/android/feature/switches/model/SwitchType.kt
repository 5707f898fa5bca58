/*
 * Maps raw integer codes to switch types, and any code not listed maps to UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.switches.model

enum class SwitchType {
    UNKNOWN, GENERIC, SIRENS;

    companion object {
        fun fromInt(i: Int): SwitchType {
            return when (i) {
                225 -> GENERIC
                257 -> SIRENS
                else -> UNKNOWN
            }
        }
    }
}
