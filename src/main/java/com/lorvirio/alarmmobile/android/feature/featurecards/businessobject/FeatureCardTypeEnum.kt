/*
 * Pairs feature card types with integer codes; fromInt returns the matching type, or null for
 * unknown codes.
 */
package com.lorvirio.alarmmobile.android.feature.featurecards.businessobject

enum class FeatureCardTypeEnum(val value: Int) {
    WATER_USAGE(0),
    WATER_VALVE(1),
    WATER_SENSORS(2);

    companion object Converter {
        private val map = values().associateBy(FeatureCardTypeEnum::value)

        fun fromInt(i: Int): FeatureCardTypeEnum? = map[i]
    }
}
