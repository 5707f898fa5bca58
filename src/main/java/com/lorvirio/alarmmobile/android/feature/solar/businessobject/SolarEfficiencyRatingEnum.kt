/*
 * Maps integer codes to solar efficiency ratings; fromInt returns UNKNOWN for any unmatched code,
 * so fromInt(-4) and fromInt(9) both yield UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.solar.businessobject

enum class SolarEfficiencyRatingEnum (val value : Int) {
    UNKNOWN (0),
    LOW_PRODUCTION (1),
    AVERAGE_PRODUCTION (2),
    HIGH_PRODUCTION (3);

    companion object {

        @JvmStatic
        fun fromInt(value: Int) = SolarEfficiencyRatingEnum.values().firstOrNull {
            it.value == value
        } ?: UNKNOWN
    }

}
