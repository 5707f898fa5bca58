/*
 * Client contract that adds a single call to start the Nest properties request.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface NestPropertiesAlarmClient : AlarmClient {

    fun doGetNestPropertiesRequest()

}
