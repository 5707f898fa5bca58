/*
 * Base for trouble items built on the device, carrying an optional intent and content description
 * plus a fragment each subclass may return.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.businessobject

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

abstract class LocalTroubleItem : TroubleItem() {
    var intent: Intent? = null
    var contentDescription: String? = null

    abstract fun getFragmentToLaunch(): AlarmFragment?
}
