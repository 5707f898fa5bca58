/*
 * Carries one thermostat id and opens the thermostat settings screen for it, passing the id
 * unchecked to ThermostatSettingsFragment.newInstance on each call.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class ThermostatSettings(private val thermostatId: Int) : BaseNativeView() {

    public override fun getFragmentToPush(): AlarmFragment {
        return ThermostatSettingsFragment.newInstance(thermostatId)
    }

}
