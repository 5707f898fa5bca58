/*
 * Pairs the single SOLAR category with the integer value it carries.
 */
package com.lorvirio.alarmmobile.android.feature.adddevice.businessobject

enum class AddDeviceCategoryEnum(val value: Int) {
    SOLAR(16)
}
