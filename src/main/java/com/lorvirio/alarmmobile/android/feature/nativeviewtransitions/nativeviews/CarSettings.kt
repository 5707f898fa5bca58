/*
 * Holds a car group id and two display flags and hands them to CarsFragment.newInstance, turning
 * the id into its decimal string, so 42 becomes "42".
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class CarSettings(private val carGroupId: Int,
                  private var showBackArrow: Boolean,
                  private var comingFromFeatureScreen: Boolean) : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return CarsFragment.newInstance(carGroupId.toString(), showBackArrow, comingFromFeatureScreen)
    }
}
