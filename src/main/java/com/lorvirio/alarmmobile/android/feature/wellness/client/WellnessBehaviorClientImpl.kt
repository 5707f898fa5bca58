/*
 * Fetches wellness behavior data. For a given id, the injected WellnessRequestBuilder builds a
 * request that queueBaseModelRequest from AlarmClientImpl queues, and the listener receives the
 * GetWellnessBehaviorResponse. The builder defaults to WellnessRequestBuilderImpl unless another
 * is passed in.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessBehaviorRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Implementation of the wellness behavior client
 *
 */
class WellnessBehaviorClientImpl(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?,
        private val requestBuilder: WellnessRequestBuilder = WellnessRequestBuilderImpl()
) : AlarmClientImpl(application, requestProcessor, listener),
        WellnessBehaviorClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // Only the exact canonical name of WellnessBehaviorRequest matches; null or any other
        // class name returns false.
        return className == WellnessBehaviorRequest::class.java.canonicalName
    }

    override fun doWellnessBehaviorRequest(id: Int, listener: BaseModelRequestListener<GetWellnessBehaviorResponse>?) {
        // Unlike the activity client, only the id is needed, with no date; the built request is
        // queued with the listener unchanged.
        queueBaseModelRequest(requestBuilder.buildWellnessBehaviorRequest(id), listener)
    }

}
