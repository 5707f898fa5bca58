/*
 * Maps integer preset mode codes to constants; fromInt falls back to Home for any unknown code,
 * such as 5.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class SchedulePresetModeEnum(val value: Int) {
    Home(0),
    Away(1),
    Sleep(2);

    companion object {
        fun fromInt(intValue: Int): SchedulePresetModeEnum {
            return values().firstOrNull { it.value == intValue } ?: Home
        }
    }
}
