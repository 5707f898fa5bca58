/*
 * Native view for thermostats. With a valid customer id, it switches to that customer's system
 * from the thermostats source; otherwise it falls back to BaseNativeView's transition.
 * getFragmentToPush supplies a ThermostatsFragment.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitioner;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

public class Thermostats extends BaseNativeView
{
    private final int mCustomerId;
    public Thermostats(int customerId)
    {
        mCustomerId = customerId;
    }

    @Override
    public void transition(NativeViewTransitioner transitioner)
    {
        if (mCustomerId != TransitionToNativeView.INVALID_CUSTOMER_ID)
        {
            transitioner.performTransition(mCustomerId, SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS);
        }
        else
        {
            // The no-customer case is handed to the base class, unlike Home, which clears the
            // fragments itself.
            super.transition(transitioner);
        }
    }

    @Override
    public AlarmFragment getFragmentToPush()
    {
        // A new fragment is created on each call, so no instance is reused across pushes.
        return new ThermostatsFragment();
    }
}
