/*
 * Opens doorbell settings for the stored doorbell id and MAC address string, and passes false and
 * null as the last two arguments of getInstance.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment

class DoorbellSettings(private val doorbellId: Int,
                       private val macAddress: String) : BaseNativeView() {

    public override fun getFragmentToPush(): AlarmFragment {
        return DoorbellSettingsFragment.getInstance(doorbellId, macAddress, false, null)
    }
}
