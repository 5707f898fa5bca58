/*
 * Fixed per-button tables for GateDeviceAdapter. Index i in every array describes the same button:
 * 0 and 1 are the left and right halves of the pair, and 2 is the single centered button.
 */
package com.lorvirio.alarmmobile.android.feature.gates.adapters

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper

class GateDeviceAdapterHelper: ScenesEditDeviceAdapterHelper() {
    /**
     * Indexes 0 and 2 share state 3, so only the adapter's supportsRemoteClose checks tell them
     * apart.
     */
    override fun getButtonDeviceStates(): IntArray {
        return intArrayOf(
            3,
            2,
            3
        )
    }

    override fun getButtonBackgroundOnResourceIds(): IntArray {
        return intArrayOf(
            R.drawable.background_locks_button_left_highlighted,
            R.drawable.background_locks_button_right_highlighted,
            R.drawable.background_gates_button_single_gray_highlighted
        )
    }

    override fun getButtonBackgroundOffResourceIds(): IntArray {
        return intArrayOf(
            R.drawable.background_button_left,
            R.drawable.background_button_right,
            R.drawable.background_button_single_gray
        )
    }

    /**
     * Lock color resources are reused here, and indexes 0 and 2 share the same color, just as they
     * share a state.
     */
    override fun getButtonColors(): IntArray {
        return intArrayOf(
            R.color.lock_unlocked, R.color.lock_locked, R.color.lock_unlocked
        )
    }
}
