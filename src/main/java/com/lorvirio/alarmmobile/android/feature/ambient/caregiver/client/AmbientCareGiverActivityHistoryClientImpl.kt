/*
 * Fetches a care receiver's steps history by building the request with CareGiverRequestBuilder and
 * queueing it through AlarmClientImpl with the caller's listener. The application, processor and
 * listener parameters are nullable and go straight to the base class. Unlike the add client, this
 * request passes no selected customer id, only the receiver id and the limit.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverStepsHistoryListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Implementation of client that call web service for get ambient care receiver activity history
 */
class AmbientCareGiverActivityHistoryClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val careGiverRequestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, processor, listener),
    AmbientCareGiverActivityHistoryClient {

    /**
     * Only the steps history request class name matches, so a null key or any other key gives
     * false.
     */
    override fun isUpdateRelevant(requestKey: String?): Boolean {
        return requestKey == GetAmbientCareReceiverStepsHistoryListRequest::class.java.canonicalName
    }

    override fun doGetAmbientCareReceiverStepsHistoryListRequest(
        careReceiverId: Int,
        limit: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverStepsHistoryListResponse>?
    ) {
        // careReceiverId and limit are forwarded unchanged, and the builder decides how they
        // appear in the request.
        queueBaseModelRequest(
            careGiverRequestBuilder.buildGetAmbientCareReceiverStepsHistoryListRequest(careReceiverId, limit),
            listener
        )
    }
}
