/*
 * Supplies settings for two-button scene device rows, with one entry per button in each array.
 * Index 0 pairs device state 3 with the left highlighted and plain backgrounds and the unlocked
 * colour. Index 1 pairs state 2 with the right backgrounds and the locked colour, so all four
 * arrays must keep the same order.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Samrt Access Adapter configuration Helper class
 */
public class CommonAdapterHelper extends ScenesEditDeviceAdapterHelper {

    @Override
    public int[] getButtonDeviceStates() {
        return new int[] {
                3,
                2
        };
    }

    @Override
    public int[] getButtonBackgroundOnResourceIds() {
        return new int[] {
                R.drawable.background_locks_button_left_highlighted,
                R.drawable.background_locks_button_right_highlighted
        };
    }

    @Override
    public int[] getButtonBackgroundOffResourceIds() {
        return new int[] {
                R.drawable.background_button_left,
                R.drawable.background_button_right
        };
    }

    @Override
    public int[] getButtonColors() {
        return new int[] {
                R.color.lock_unlocked,
                R.color.lock_locked
    };
    }

}
