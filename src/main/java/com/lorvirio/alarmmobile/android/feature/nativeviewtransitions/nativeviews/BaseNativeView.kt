package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitioner
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

/**
 * A native view shown by pushing its fragment onto the back stack.
 */
abstract class BaseNativeView : NativeViewInterface {

    override fun transition(transitioner: NativeViewTransitioner?) {
        transitioner?.pushFragment(getFragmentToPush(), true, true)
    }

    protected abstract fun getFragmentToPush(): AlarmFragment
}
