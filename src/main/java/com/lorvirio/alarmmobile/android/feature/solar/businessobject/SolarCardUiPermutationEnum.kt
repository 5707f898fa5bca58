/*
 * Maps integer codes to solar card layouts; fromInt returns TODAY_SOLAR_PRODUCTION_DATA for any
 * unmatched code, so fromInt(7) yields TODAY_SOLAR_PRODUCTION_DATA.
 */
package com.lorvirio.alarmmobile.android.feature.solar.businessobject

enum class SolarCardUiPermutationEnum (val value : Int) {

    TODAY_SOLAR_PRODUCTION_DATA (0),
    CONNECT_SOLAR_ACCOUNT (1);

    companion object {

        @JvmStatic
        fun fromInt(value: Int) = SolarCardUiPermutationEnum.values().firstOrNull {
            it.value == value
        } ?: TODAY_SOLAR_PRODUCTION_DATA
    }
}
