/*
 * Builds the argument bundle that the base action sheet factory asks for, storing the
 * constructor's listener tag and request code under the TARGET_FRAGMENT and REQUEST_CODE keys;
 * every call returns a new Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AccessControlActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int
) : ActionSheetFactory<ReaderClient>(application) {

    override fun createBundle(): Bundle =
        Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
}
