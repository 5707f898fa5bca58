/*
 * Maps integer codes 0 through 6 to document types, one constant per code.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage

enum class DocumentTypeEnum(val value: Int) {
    UNSUPPORTED(0),
    EXPENSE(1),
    DRIVERS_LICENSE(2),
    INSURANCE_CARD(3),
    VEHICLE_REGISTRATION(4),
    VEHICLE_INSPECTION(5),
    OTHER(6);

    companion object {
        /**
         * first throws NoSuchElementException when no constant matches, for example code 7, so
         * callers get no fallback type.
         */
        fun fromInt(value: Int) = values().first { it -> it.value == value }
    }
}
