/*
 * A parameterless native view whose getFragmentToPush builds a new AudioProvisioningFragment
 * through newInstance with the literal true.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioProvisioningFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class AudioSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return AudioProvisioningFragment.newInstance(true)
    }
}
