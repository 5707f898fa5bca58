/*
 * A parameterless native view that pushes the fragment returned by
 * VideoSettingsFragment.newInstance, made anew on each call.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment

class VideoSettings : BaseNativeView() {

    public override fun getFragmentToPush(): AlarmFragment {
        return VideoSettingsFragment.newInstance()
    }

}
