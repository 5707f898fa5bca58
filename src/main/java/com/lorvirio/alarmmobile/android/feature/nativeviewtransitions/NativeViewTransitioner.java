/*
 * Declares the three operations a native view uses to move the UI: switching to a customer's
 * system, clearing all fragments, and pushing a fragment with backstack and animation choices.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

/**
 * Wrapper interface for all methods related to switching systems and tabs.
 */
public interface NativeViewTransitioner
{
    void performTransition(int customerId, SwitchingSystemFrom switchingSystemFrom);
    void removeAllFragments(boolean actionBarNavigationMethod);
    void pushFragment(AlarmFragment fragmentToPush, boolean shouldAddToBackstack, boolean animateTransition);
}
