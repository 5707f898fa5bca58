/*
 * Holds one application instance in a private companion shared by all holders; init must run
 * before getAppInstance, or reading the lateinit property throws.
 */
package com.lorvirio.alarmmobile.android

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AppInstanceHolder {

    fun init(appInstance: AlarmApplication) {
        Companion.appInstance = appInstance
    }

    fun getAppInstance(): AlarmApplication {
        return appInstance
    }

    private companion object {
        @Deprecated("Do not use this in the SDK. Only the main app is allowed to access this object through the AppInstanceHolder")
        lateinit var appInstance: AlarmApplication
    }
}
