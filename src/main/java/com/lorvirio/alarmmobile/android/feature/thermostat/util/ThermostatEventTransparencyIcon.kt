/*
 * Chooses a color resource id for an event transparency icon: navy for TEMP_DECREASE, green for
 * every other value, including NOT_SET. Callers must resolve the id against a context themselves.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.util

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.moni.R

class ThermostatEventTransparencyIcon {
    fun getTint(eventTransparencyIcon: BackendImagesEnum): Int {
        return when (eventTransparencyIcon) {
            BackendImagesEnum.TEMP_DECREASE -> R.color.adc_accent_navy
            else -> R.color.adc_accent_green
        }
    }
}
