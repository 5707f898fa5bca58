/*
 * Native view for the home screen. Given a valid customer id, it asks the transitioner to switch
 * to that customer's system from the summary source; otherwise it clears all fragments.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitioner;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView;

public class Home implements NativeViewInterface
{
    private final int mCustomerId;

    public Home(int customerId)
    {
        mCustomerId = customerId;
    }

    @Override
    public void transition(NativeViewTransitioner transitioner)
    {
        // With INVALID_CUSTOMER_ID there is no system to switch to, so the fragment stack is
        // cleared instead.
        if (mCustomerId != TransitionToNativeView.INVALID_CUSTOMER_ID)
        {
            transitioner.performTransition(mCustomerId, SwitchingSystemFrom.NATIVE_BRIDGE_SUMMARY);
        }
        else
        {
            transitioner.removeAllFragments(true);
        }
    }
}
