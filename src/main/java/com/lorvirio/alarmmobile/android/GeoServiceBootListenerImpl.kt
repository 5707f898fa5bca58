/*
 * After boot or app update, starts the location service; the context must be AlarmMobile.
 */
package com.lorvirio.alarmmobile.android

import android.content.Context

class GeoServiceBootListenerImpl(private val applicationContext: Context) : BootOrAppUpdateCompletedListener {

    override fun onBootOrUpdateCompleted() {
        (applicationContext as AlarmMobile).startLocationService()
    }
}
