/*
 * Supplies settings for the three-button security scene row: disarm, arm stay and arm away, from
 * left to right. Every array has one entry per button in that order. For example, index 1 pairs
 * the ARM_STAY state value with the middle highlighted background and the armed-stay colour.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * scene adpater helper class
 */
public class SecurityAdapterHelper extends ScenesEditDeviceAdapterHelper {

    @Override
    public int[] getButtonBackgroundOnResourceIds() {

        return new int[] {
                R.drawable.background_locks_button_left_highlighted,
                R.drawable.background_security_button_middle_highlighted,
                R.drawable.background_locks_button_right_highlighted
        };
    }

    @Override
    public int[] getButtonBackgroundOffResourceIds() {
        return new int[] {
                R.drawable.background_button_left,
                R.drawable.background_button_center,
                R.drawable.background_button_right
        };
    }

    @Override
    public int[] getButtonColors() {
        return new int[] {
                R.color.system_disarmed,
                R.color.system_armed_stay,
                R.color.system_armed_away
        };
    }

    /**
     * States come from the arming enum's values, in the same order as the colours and backgrounds
     * above.
     */
    @Override
    public int[] getButtonDeviceStates() {
        return new int[] {
                ArmingStateEnum.DISARM.getValue(),
                ArmingStateEnum.ARM_STAY.getValue(),
                ArmingStateEnum.ARM_AWAY.getValue()
        };
    }
}
