/*
 * Names the kinds of thermostat event transparency, each with an integer code; fromInt returns the
 * matching constant, so fromInt(2) gives PeakProtect and any unlisted code, such as 7, gives
 * Unknown.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class ThermostatEventTransparencyTypeEnum(val value: Int) {
    Unknown(value = 0),
    DemandResponse(value = 1),
    PeakProtect(value = 2),;

    companion object {
        fun fromInt(value: Int): ThermostatEventTransparencyTypeEnum {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return Unknown
        }
    }
}
