/*
 * Unlike the other native views here, this one never pushes a fragment, because getFragmentToPush
 * always throws; it overrides transition to hand the customer id to the transitioner.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitioner
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class Video(private val customerId: Int) : BaseNativeView() {

    override fun transition(transitioner: NativeViewTransitioner?) {
        // Nothing happens when the id equals INVALID_CUSTOMER_ID or no transitioner is supplied;
        // otherwise the switch is tagged as coming from the native-bridge video source.
        if (customerId != TransitionToNativeView.INVALID_CUSTOMER_ID && transitioner != null) {
            transitioner.performTransition(customerId, SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO)
        }
    }

    override fun getFragmentToPush(): AlarmFragment {
        throw UnsupportedOperationException("getFragmentToPush is not supported for ${Video::class.java.name}")
    }
}
