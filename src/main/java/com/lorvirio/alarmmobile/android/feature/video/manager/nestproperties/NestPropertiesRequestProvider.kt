/*
 * Creates listeners for Nest properties requests once a manager has been set.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class NestPropertiesRequestProvider(val alarmApplication: AlarmApplication) {
    private var nestPropertiesManager: NestPropertiesManager? = null

    fun setNestPropertiesManager(manager: NestPropertiesManager) {
        nestPropertiesManager = manager
    }

    fun getNestRequestListener(
        request: GetNestPropertiesRequest
    ): NestPropertiesRequestListener? {
        // Returns null until setNestPropertiesManager has run; the manager's init calls it before
        // building the client, which skips queuing on null.
        nestPropertiesManager ?: return null

        return NestPropertiesRequestListener(request, alarmApplication, nestPropertiesManager!!)
    }
}
