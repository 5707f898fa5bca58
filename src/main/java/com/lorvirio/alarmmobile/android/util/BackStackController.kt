/*
 * Declares how to attach an AlarmFragment to the back stack in a given container id and how to set
 * up bottom navigation for a customer change.
 */
package com.lorvirio.alarmmobile.android.util

import androidx.annotation.IdRes
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

interface BackStackController {
    fun attachFragmentToBackstack(fragment: AlarmFragment, @IdRes frameId: Int)
    fun setupBottomNavForCustomerChanged()
}
