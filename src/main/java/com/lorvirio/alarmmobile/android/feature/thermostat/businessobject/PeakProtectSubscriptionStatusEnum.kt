/*
 * Maps integer subscription status codes to constants; fromInt returns Unavailable for any code
 * other than 0, 1 or 2.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class PeakProtectSubscriptionStatusEnum(val value: Int) {
    Unavailable(0),
    Disabled(1),
    Enabled(2);


    companion object {
        fun fromInt(intValue: Int): PeakProtectSubscriptionStatusEnum {
            return values().firstOrNull { it.value == intValue } ?: Unavailable
        }
    }
}
