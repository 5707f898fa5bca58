/*
 * A BaseSetting with an expired flag; only isExpired counts in the generated equals and hashCode.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

data class DatePickerSetting(var isExpired: Boolean = false) : BaseSetting()
{
    companion object
}
