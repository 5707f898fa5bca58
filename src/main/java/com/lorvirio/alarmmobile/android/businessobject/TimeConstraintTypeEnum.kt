/*
 * Maps integer codes to constraint kinds, using a lookup table filled once when the companion
 * object loads.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class TimeConstraintTypeEnum constructor(val value: Int)
{
    NONE(0),
    MIN(1),
    MAX(2);

    companion object Converter {
        private val map = HashMap<Int, TimeConstraintTypeEnum>()

        init {
            for (tcte in TimeConstraintTypeEnum.values()) {
                TimeConstraintTypeEnum.map[tcte.value] = tcte
            }
        }

        /**
         * An unknown code, for example 7, falls back to NONE instead of throwing.
         */
        fun fromInt(i: Int): TimeConstraintTypeEnum = map[i] ?: NONE
    }
}
