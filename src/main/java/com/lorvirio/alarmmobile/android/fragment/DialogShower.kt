package com.lorvirio.alarmmobile.android.fragment

import androidx.fragment.app.DialogFragment

/**
 * Lets callers that hold only this interface show a dialog in the current activity.
 */
interface DialogShower {
    /**
     * Shows a FragmentDialog in the current activity.
     *
     * @param fragment
     * The fragment to be added
     */
    fun showFragmentDialog(fragment: DialogFragment)
}
