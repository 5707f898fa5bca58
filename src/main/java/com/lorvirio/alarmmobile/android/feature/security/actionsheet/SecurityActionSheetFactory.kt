/*
 * Builds the arguments bundle for an action sheet typed to ArmingClient. It carries the
 * constructor's listener tag under TARGET_FRAGMENT and its request code under REQUEST_CODE.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class SecurityActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int,
) : ActionSheetFactory<ArmingClient>(application) {

    /**
     * A new bundle is built on each call, so changing one returned bundle does not affect another.
     */
    override fun createBundle() = Bundle().apply {
        putString("TARGET_FRAGMENT", listenerTag)
        putInt("REQUEST_CODE", requestCode)
    }
}
