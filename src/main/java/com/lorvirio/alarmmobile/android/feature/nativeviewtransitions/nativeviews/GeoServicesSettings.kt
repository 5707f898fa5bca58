/*
 * A parameterless native view whose pushed fragment is a new LocationFragmentMvp built by
 * newInstance with the literal true.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class GeoServicesSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return LocationFragmentMvp.newInstance(true)
    }
}
