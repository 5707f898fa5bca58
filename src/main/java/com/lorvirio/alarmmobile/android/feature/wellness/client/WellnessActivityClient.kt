/*
 * Client contract for asking the server for one day of wellness sensor activity. The answer comes
 * back through a listener.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import java.util.Date

interface WellnessActivityClient : AlarmClient {
    /**
     * Kotlin callers may leave out the listener, because it defaults to null.
     */
    fun doWellnessActivityRequest(id: Int, requestedDate: Date, listener: BaseModelRequestListener<GetWellnessActivityResponse>? = null)
}
