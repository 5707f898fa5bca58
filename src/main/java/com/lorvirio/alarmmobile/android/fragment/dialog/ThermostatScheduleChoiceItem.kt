/*
 * Describes one schedule choice in a single-choice list: it shows a check icon only when selected
 * and nothing otherwise, always in a fixed gray, and carries programmingMode for the caller.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.BaseSingleChoiceItem
import com.lorvirio.alarmmobile.android.moni.R

class ThermostatScheduleChoiceItem(title: String? = null, subtitle: String? = null,
                                   private val isSelected: Boolean = false,
                                   val programmingMode: Int = 0) : BaseSingleChoiceItem(title, subtitle) {

    override fun getIconColor(): Int? = R.color.gray_60
    @DrawableRes
    override fun getIcon(): Int? = if(isSelected) R.drawable.icn_check else null
}
