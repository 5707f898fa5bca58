/*
 * Fetches wellness activity data. The injected WellnessRequestBuilder builds a request for an id
 * and date, and AlarmClientImpl's queueBaseModelRequest queues it, with the listener receiving the
 * GetWellnessActivityResponse. The builder defaults to WellnessRequestBuilderImpl but can be
 * replaced through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessActivityRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import java.util.Date

/**
 * Implementation of the wellness activity client
 *
 */
class WellnessActivityClientImpl(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?,
        private val requestBuilder: WellnessRequestBuilder = WellnessRequestBuilderImpl()
) : AlarmClientImpl(application, requestProcessor, listener),
        WellnessActivityClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // An exact canonical-name match is required, so a null name or any other class, including
        // a subclass of WellnessActivityRequest, gives false.
        return className == WellnessActivityRequest::class.java.canonicalName
    }

    override fun doWellnessActivityRequest(id: Int, requestedDate: Date, listener: BaseModelRequestListener<GetWellnessActivityResponse>?) {
        // The request is built first and then queued together with the listener, which may be
        // null.
        queueBaseModelRequest(requestBuilder.buildWellnessActivityRequest(id, requestedDate), listener)
    }

}
