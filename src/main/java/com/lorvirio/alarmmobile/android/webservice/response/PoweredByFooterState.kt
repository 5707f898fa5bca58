/*
 * Maps integer codes to footer states, and unknown codes fall back to DEFAULT.
 */
package com.lorvirio.alarmmobile.android.webservice.response

/** The Powered by Footer State enum  */
enum class PoweredByFooterState(val value: Int) {
    DEFAULT(0),
    HIDE(1),
    SHOW(2);

    companion object Converter {
        private val map = values().associateBy(PoweredByFooterState::value)

        /**
         * Example: fromInt(2) gives SHOW, while fromInt(7) gives DEFAULT.
         */
        fun fromInt(type: Int) = map[type] ?: DEFAULT
    }
}
