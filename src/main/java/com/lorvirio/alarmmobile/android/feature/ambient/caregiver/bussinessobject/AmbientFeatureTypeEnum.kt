/*
 * Names each ambient feature type by an integer code, and turns a code back into its type, with
 * UNKNOWN as the fallback.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject

enum class AmbientFeatureTypeEnum(val featureType: Int) {
    UNKNOWN(-1),
    LOCATION(0),
    BATTERY(1),
    FEELING(2),
    ACTIVITY(3),
    LOCATION_HISTORY(4),
    LAST_LOCATION(5);

    companion object {
        fun getFeatureType(featureType: Int): AmbientFeatureTypeEnum {
            // Scans the constants in order, so a code of 7 matches none of them and returns
            // UNKNOWN.
            return values().firstOrNull { it.featureType == featureType } ?: UNKNOWN
        }
    }
}
