/*
 * Client contract for asking the server for the wellness behaviors. The answer comes back through
 * a listener.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface WellnessBehaviorClient : AlarmClient {
    /**
     * Kotlin callers may leave out the listener, which defaults to null.
     */
    fun doWellnessBehaviorRequest(id: Int, listener: BaseModelRequestListener<GetWellnessBehaviorResponse>? = null)
}
