/*
 * Records the time from BaseDateUtils.getCurrentTimeUtc() when each response is built, and reports
 * itself cacheable only when isSuccess holds.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

class AmbientCareReceiverEventResponse : BaseResponse() {
    val timestamp: Date = BaseDateUtils.getCurrentTimeUtc()

    override fun shouldCacheResponse(): Boolean = isSuccess
}
