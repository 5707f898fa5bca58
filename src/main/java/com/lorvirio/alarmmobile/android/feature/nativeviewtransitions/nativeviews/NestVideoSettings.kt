/*
 * A parameterless native view that pushes a newly constructed NestSettingsFragment, made directly
 * rather than through a factory method.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.video.settings.view.NestSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class NestVideoSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return NestSettingsFragment()
    }
}
